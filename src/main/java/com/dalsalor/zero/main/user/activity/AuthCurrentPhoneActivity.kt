/*
 * One form serves two flows, chosen by the CheckType extra. In bind mode, the first field takes a
 * mobile number and the second takes the SMS code. A code of type BIND_SMS_TYPE goes to the typed
 * number, confirming calls bindMobile, and success fetches the user info again and closes the
 * form. Otherwise the code goes to the mobile from the stored user info, the second field is
 * hidden and the first holds the code. Confirming calls resetPassword, and a successful check
 * opens SetNewPWDActivity with that code. Both view models are observed from initData, so their
 * answers arrive only after it has run.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.userinfo.CheckType
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.user.viewmodel.MobileBindViewModel
import com.dalsalor.zero.main.user.viewmodel.ResetPasswordViewModel
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityUserFormBinding

/**
 * 验证当前手机: an SMS code sent to the bound phone proves the user, then the new password is set (CheckType.pwd).
 * 绑定手机 (CheckType.mobile): an SMS code sent to the typed mobile binds it to the account.
 */
class AuthCurrentPhoneActivity : BaseBindingActivity<ActivityUserFormBinding>() {

    companion object {
        /**
         * The key of the CheckType extra, which is read back as a Serializable.
         */
        const val CHECK_TYPE = "checkType"
        /** The SMS code's purpose: the login password. */
        const val SMS_TYPE = 2
        /** The SMS code's purpose: binding a mobile. */
        const val BIND_SMS_TYPE = 1

        @JvmStatic
        fun jump(context: Context, type: CheckType) {
            context.startActivity(Intent(context, AuthCurrentPhoneActivity::class.java).putExtra(CHECK_TYPE, type))
        }
    }

    private val viewModel: ResetPasswordViewModel by viewModels()
    private val bindViewModel: MobileBindViewModel by viewModels()
    /**
     * Only CheckType.mobile selects bind mode. Any other value, or a missing extra, selects the
     * password flow.
     */
    private val isBind by lazy { intent.getSerializableExtra(CHECK_TYPE) == CheckType.mobile }
    /**
     * This falls back to an empty string when there is no user info.
     */
    private val boundMobile by lazy { NetworkUtils.getUserInfo()?.mobile ?: "" }
    /**
     * A getter rather than a stored value, so in bind mode each send or confirm uses the number
     * typed at that moment.
     */
    private val mobile get() = if (isBind) binding.etFirst.text.toString() else boundMobile
    private val smsType get() = if (isBind) BIND_SMS_TYPE else SMS_TYPE

    override fun createBinding() = ActivityUserFormBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        // In password mode the title includes the bound mobile.
        binding.titleLayout.setTitle(if (isBind) getString(R.string.user_bind_mobile) else getString(R.string.user_auth_phone, mobile))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        // The code hint is set first and then replaced in bind mode, where the first field takes
        // the mobile instead.
        binding.etFirst.setHint(R.string.user_sms_code)
        if (isBind) {
            binding.etFirst.setHint(R.string.input_mobile)
            binding.etSecond.setHint(R.string.user_sms_code)
        } else binding.etSecond.visibility = View.GONE
        binding.tvSendCode.setOnClickListener {
            // The same map serves as both the query and the body. The type tells the server which
            // purpose the code is for.
            val params = hashMapOf<String, Any>("mobile" to mobile, "type" to smsType)
            // The server's message is toasted whether the send succeeds or fails.
            BTApp.getInstances().httpServer.sendSmsCode(BasePresenter.setGetParams(params), BasePresenter.setPostParams(params))
                .onMain(::showToast) { showToast(it.message) }
        }
        binding.btnConfirm.setOnClickListener {
            // Binding passes BIND_SMS_TYPE as a string and reads the code from the second field.
            // Resetting reads the code from the first field.
            if (isBind) bindViewModel.bindMobile(BIND_SMS_TYPE.toString(), mobile, binding.etSecond.text.toString(), null)
            else viewModel.resetPassword(SMS_TYPE, mobile, binding.etFirst.text.toString())
        }
    }

    override fun initData() {
        bindViewModel.getBindLiveData().observe(this) {
            showToast(it.message)
            if (it.isSuccess) {
                // After a successful bind, UserManager is asked to fetch the user info again, and
                // then this screen closes.
                UserManager.getInstance().requestUserInfo()
                finish()
            }
        }
        viewModel.getCheckLiveData().observe(this) {
            // A failed check toasts its message and leaves the form open for another attempt.
            if (it.isFail) {
                showToast(it.message)
                return@observe
            }
            // The code typed in the first field is passed on to SetNewPWDActivity, and this screen
            // then closes.
            SetNewPWDActivity.jump(this, false, binding.etFirst.text.toString())
            finish()
        }
    }
}
