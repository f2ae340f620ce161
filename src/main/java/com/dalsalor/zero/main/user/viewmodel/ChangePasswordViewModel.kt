/*
 * Submits a login password change and posts the outcome to one LiveData: the server's model as
 * received, or a failure model built from the error. changePassword builds the form and hands any
 * earlier subscription under the update key to disposeQuietly before storing its own. Both
 * callbacks use postValue, which may be called from any thread, so no main-thread hop is needed.
 */
package com.dalsalor.zero.main.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.StringUtils
import java.util.HashMap

class ChangePasswordViewModel: BaseViewModel() {
    private val passwordLiveData = MutableLiveData<BaseDataModel<Any?>>()

    fun changePassword(oldPassword: String, password: String, verification: String?) {
        val params: MutableMap<String, Any> = HashMap()
        // The form depends on verification. When it is null or empty, TextUtils.isEmpty adds
        // oldPassword as the proof, and StringUtils.isNotEmpty decides whether verification goes
        // instead. Example: ("a", "b", null) sends oldPassword=a and password=b.
        if (TextUtils.isEmpty(verification)) {
            params["oldPassword"] = oldPassword
        }
        params["password"] = password
        if (StringUtils.isNotEmpty(verification)) {
            params["verification"] = if (verification != null) verification else ""
        }
        RxResultTransformers.disposeQuietly(subscriptionMap["user/login/password/update"])
        subscriptionMap["user/login/password/update"] = BTApp.getInstances().httpServer.updateLoginPassword(
            BasePresenter.setPostParams(params))
            .subscribe(
                { model: BaseDataModel<Any?> -> postPasswordResult(this, model) },
                { t: Throwable -> postPasswordError(this, t) }
            )
    }

    private fun postPasswordError(viewModel: ChangePasswordViewModel, throwable: Throwable) {
        // A failed request becomes a failure model carrying the throwable's message, so observers
        // read errors and replies through the same type.
        viewModel.getPasswordLiveData().postValue(BaseDataModel.onFail(throwable.message))
    }

    private fun postPasswordResult(viewModel: ChangePasswordViewModel, model: BaseDataModel<Any?>) {
        viewModel.getPasswordLiveData().postValue(model)
    }

    fun getPasswordLiveData(): MutableLiveData<BaseDataModel<Any?>> {
        return passwordLiveData
    }
}
