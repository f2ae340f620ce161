/*
 * Checks the entered mobile and SMS code through CheckPayPasswordMsgViewModel. On success it opens
 * SetPayPasswordActivity with the returned authToken and closes itself. Sending the code bypasses
 * the view model and goes straight to the http server. That subscription is held in
 * sendDisposable, so a new send or onDestroy disposes the one before it. The send and the check
 * both use SMS_TYPE as the code's purpose.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityPayPasswordAuthPhoneBinding
import io.reactivex.disposables.Disposable
import viewmodel.wallet.CheckPayPasswordMsgViewModel

/**
 * 忘记支付密码: proves the phone with an SMS code (sent to the mobile entered), then a new pay password is set
 * without the old one.
 */
class PayPasswordAuthPhoneActivity : BaseBindingActivity<ActivityPayPasswordAuthPhoneBinding>() {

    private val viewModel by viewModels<CheckPayPasswordMsgViewModel>()
    private var sendDisposable: Disposable? = null

    override fun createBinding(): ActivityPayPasswordAuthPhoneBinding =
        ActivityPayPasswordAuthPhoneBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() {
                finish()
            }
        })
        binding.tvSendCode.setOnClickListener { sendCode() }
        binding.btnConfirm.setOnClickListener {
            val mobile = binding.etMobile.text.toString()
            val code = binding.etCode.text.toString()
            // An empty mobile or code stops here, before the loading dialog is shown, so no
            // request starts and no dialog is left waiting for a result.
            if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(code)) {
                showToast(getString(R.string.input_mobile_and_code))
                return@setOnClickListener
            }
            showLoadingDialog()
            // The loading dialog is hidden again only by the checkResultLiveData observer set up
            // in initData.
            viewModel.checkPayPasswordMsg(SMS_TYPE, mobile, code)
        }
    }

    override fun initData() {
        viewModel.checkResultLiveData.observe(this) { model ->
            hideLoadingDialog()
            // A failed check shows the server's message and leaves this screen open for another
            // try.
            if (model.isFail) {
                showToast(model.message)
                return@observe
            }
            // authToken is null when data is, and it is passed on as is.
            SetPayPasswordActivity.jump(this, model.data?.authToken)
            finish()
        }
    }

    private fun sendCode() {
        val mobile = binding.etMobile.text.toString()
        // The code can be sent with only the mobile entered; the toast text is shared with the
        // confirm check.
        if (StringUtils.isEmpty(mobile)) {
            showToast(getString(R.string.input_mobile_and_code))
            return
        }
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["type"] = SMS_TYPE
        // A second tap disposes the earlier request, so only the latest send's result or error is
        // shown.
        sendDisposable?.dispose()
        sendDisposable = BTApp.getInstances().httpServer
            .sendSmsCode(BasePresenter.setGetParams(params), BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ showToast(it?.message) }, { showToast(getString(R.string.error_occurred)) })
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps a late send result from toasting on a destroyed
        // activity.
        sendDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /** The SMS code's purpose: the pay password. */
        const val SMS_TYPE = 5

        @JvmStatic
        fun jump(context: Context) {
            context.startActivity(Intent(context, PayPasswordAuthPhoneActivity::class.java))
        }
    }
}
