/*
 * Submits a withdrawal of the given point amount, sent as the money field, with the pay password.
 * It posts the reply to resultLiveData, or a failure with the error's message.
 */
package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.WithdrawResultBean

/**
 * @Description: 天天币提现 viewModel
 */
class TtbWithdrawViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<BaseDataModel<WithdrawResultBean>>()

    fun withdrawTtb(point: Int, password: String) {
        val mKey = "hbProfit/withdrawTtb"
        var mDisposable = subscriptionMap[mKey]
        // While a withdrawal request is still active, further calls are dropped, so repeated taps
        // cannot send a second withdrawal.
        if (mDisposable == null || mDisposable.isDisposed) {
            val params = HashMap<String, Any>()
            params["money"] = point
            params["payPassword"] = password

            mDisposable = BTApp.getInstances().httpServer.withdrawTtb(setPostParams(params)).subscribe({
                resultLiveData.postValue(it)
            }, {
                resultLiveData.postValue(BaseDataModel.onFail(it.message))
            })

            subscriptionMap[mKey] = mDisposable
        }
    }
}
