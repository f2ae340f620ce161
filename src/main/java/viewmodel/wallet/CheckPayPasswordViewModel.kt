/*
 * Checks the entered pay password with the server and posts the result to resultLiveData, or a
 * failure carrying the error's message.
 */
package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.CheckPayPasswordBean

/**
 * @Description: 验证支付密码 viewModel
 */
class CheckPayPasswordViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<BaseDataModel<CheckPayPasswordBean>>()

    fun checkPayPassword(password: String) {
        val mKey = "user/checkPayPassword"
        var mDisposable = subscriptionMap[mKey]
        // A call made while the previous request is still active is ignored, not restarted, so
        // rapid repeats send one request.
        if (mDisposable == null || mDisposable.isDisposed) {

            val params = HashMap<String, Any>()
            params["payPassword"] = password
            mDisposable = BTApp.getInstances().httpServer.checkPayPassword(setPostParams(params)).subscribe({
                resultLiveData.postValue(it)
            }, {
                resultLiveData.postValue(BaseDataModel.onFail(it.message))
            })

            subscriptionMap[mKey] = mDisposable
        }
    }
}
