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
import com.dalsalor.zero.main.user.viewmodel.ResetPasswordViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityUserFormBinding

/** 验证当前手机: an SMS code sent to the bound phone proves the user, then the new password is set (CheckType.pwd). */
class AuthCurrentPhoneActivity : BaseBindingActivity<ActivityUserFormBinding>() {

    companion object {
        const val CHECK_TYPE = "checkType"
        /** The SMS code's purpose: the login password. */
        const val SMS_TYPE = 2

        @JvmStatic
        fun jump(context: Context, type: CheckType) {
            context.startActivity(Intent(context, AuthCurrentPhoneActivity::class.java).putExtra(CHECK_TYPE, type))
        }
    }

    private val viewModel: ResetPasswordViewModel by viewModels()
    private val mobile by lazy { NetworkUtils.getUserInfo()?.mobile ?: "" }

    override fun createBinding() = ActivityUserFormBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(getString(R.string.user_auth_phone, mobile))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.etFirst.setHint(R.string.user_sms_code)
        binding.etSecond.visibility = View.GONE
        binding.tvSendCode.setOnClickListener {
            val params = hashMapOf<String, Any>("mobile" to mobile, "type" to SMS_TYPE)
            BTApp.getInstances().httpServer.sendSmsCode(BasePresenter.setGetParams(params), BasePresenter.setPostParams(params))
                .onMain(::showToast) { showToast(it.message) }
        }
        binding.btnConfirm.setOnClickListener { viewModel.resetPassword(SMS_TYPE, mobile, binding.etFirst.text.toString()) }
    }

    override fun initData() {
        viewModel.getCheckLiveData().observe(this) {
            if (it.isFail) {
                showToast(it.message)
                return@observe
            }
            SetNewPWDActivity.jump(this, false, binding.etFirst.text.toString())
            finish()
        }
    }
}
