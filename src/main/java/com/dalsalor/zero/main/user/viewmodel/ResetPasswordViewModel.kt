/*
 * Checks an SMS code for a password reset, sending type, mobile and code, and posts a CheckBean to
 * checkLiveData for both success and failure. Server replies are posted unchanged, and errors are
 * turned into a CheckBean, so observers read every outcome from one type. Each call first hands
 * the earlier subscription under the update key to disposeQuietly.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.userinfo.CheckBean
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zerohly.R
import java.util.HashMap

class ResetPasswordViewModel : BaseViewModel() {
    private val checkLiveData = MutableLiveData<CheckBean>()

    fun getCheckLiveData(): MutableLiveData<CheckBean> {
        return checkLiveData
    }

    fun resetPassword(type: Int, mobile: String, code: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        params["mobile"] = mobile
        params["code"] = code
        RxResultTransformers.disposeQuietly(subscriptionMap["user/password/update"])
        subscriptionMap["user/password/update"] = BTApp.getInstances().httpServer
            .checkSmsCode(BasePresenter.setPostParams(params))
            .subscribe(
                { model: CheckBean -> postCheckResult(this, model) },
                { e: Throwable -> postCheckError(this, e) }
            )
    }

    private fun  postCheckError(viewModel: ResetPasswordViewModel, e: Throwable) {
        // A failure is reported as code 1 with the generic error_occurred message. The throwable
        // itself is never read.
        val model = CheckBean()
        model.code = 1
        model.message = ResourceUtils.getString(R.string.error_occurred)
        viewModel.getCheckLiveData().postValue(model)
    }

    private fun postCheckResult(viewModel: ResetPasswordViewModel, model: CheckBean) {
        viewModel.getCheckLiveData().postValue(model)
    }
}
