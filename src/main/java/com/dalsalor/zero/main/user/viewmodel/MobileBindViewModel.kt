/*
 * Sends a phone-binding request with type, mobile, code and verification, and posts the server's
 * model to bindLiveData. On any error it posts a failure with a fixed localized message instead.
 * Each call hands the subscription stored under the bind key to disposeQuietly before storing its
 * own.
 */
package com.dalsalor.zero.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zerohly.R
import java.util.HashMap

class MobileBindViewModel : BaseViewModel() {

    private val bindLiveData = MutableLiveData<BaseDataModel<Any?>>()

    fun bindMobile(type: String, mobile: String, code: String, verification: String?) {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        params["mobile"] = mobile
        params["code"] = code
        // A null verification is sent as an empty string, so the verification key is in every
        // request.
        params["verification"] = if (verification != null) verification else ""
        RxResultTransformers.disposeQuietly(subscriptionMap["user/mobile/bind"])
        subscriptionMap["user/mobile/bind"] = BTApp.getInstances().httpServer.bindMobile(
            BasePresenter.setPostParams(params)
        ).subscribe({ model: BaseDataModel<Any?> -> postBindResult(this, model) }) { e: Throwable -> postBindError(this, e) }
    }

    private fun postBindError(viewModel: MobileBindViewModel, e: Throwable) {
        // The throwable is never read, so every error reaches observers as the same error_occurred
        // string.
        viewModel.getBindLiveData().postValue(BaseDataModel.onFail(ResourceUtils.getString(R.string.error_occurred)))
    }

    private fun postBindResult(viewModel: MobileBindViewModel, model: BaseDataModel<Any?>) {
        viewModel.getBindLiveData().postValue(model)
    }

    fun getBindLiveData(): MutableLiveData<BaseDataModel<Any?>> {
        return bindLiveData
    }
}
