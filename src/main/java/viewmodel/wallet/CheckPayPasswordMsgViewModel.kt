/*
 * Sends the pay-password SMS check (type, mobile, code) to the server and posts the reply to
 * checkResultLiveData. Each new call disposes the request still stored under the same key. An
 * earlier reply is therefore not posted after a later call starts. Any error becomes a failure
 * model with a fixed localized message rather than the error's own text.
 */
package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.CheckPayPasswordMSGBean
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

/**
 * @Description: 支付密码短信验证码校验 viewModel
 */
class CheckPayPasswordMsgViewModel : BaseViewModel() {

    val checkResultLiveData = MutableLiveData<BaseDataModel<CheckPayPasswordMSGBean>>()
    fun checkPayPasswordMsg(type: Int, mobile: String, code: String) {

        val params = HashMap<String, Any>()
        params["type"] = type
        params["mobile"] = mobile
        params["code"] = code

        val mKey = "user/checkPayPasswordMsg"
        var mDisposable = subscriptionMap[mKey]
        RxResultTransformers.disposeQuietly(mDisposable)
        mDisposable = BTApp.getInstances().httpServer.checkPayPasswordMsg(BasePresenter.setPostParams(params)).subscribe({
            checkResultLiveData.postValue(it)
        }, {
            checkResultLiveData.postValue(BaseDataModel.onFail(ResourceUtils.getString(R.string.error_occurred)))
        })

        // Stored so the next call can cancel it before starting its own.
        subscriptionMap[mKey] = mDisposable
    }
}
