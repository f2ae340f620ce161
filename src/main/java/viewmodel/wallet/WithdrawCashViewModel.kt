package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.WithdrawResultBean

/**
 * @Description: 现金提现 viewModel
 */
class WithdrawCashViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<BaseDataModel<WithdrawResultBean>>()

    /**
     * Submits a cash withdrawal of money to the given account with the pay password. It posts the
     * reply to resultLiveData, or a failure with the error's message.
     */
    fun withdrawCash(money: Double, account: String, password: String) {
        val mKey = "hbProfit/withdrawCash"
        var mDisposable = subscriptionMap[mKey]
        // Calls arriving while a withdrawal is still active are ignored, so a double tap sends
        // only one request for the amount.
        if (mDisposable == null || mDisposable.isDisposed) {
            val params = HashMap<String, Any>()
            // The amount is sent as the Double passed in, with no rounding here.
            params["money"] = money
            params["account"] = account
            params["payPassword"] = password

            mDisposable = BTApp.getInstances().httpServer.withdrawCash(setPostParams(params)).subscribe({
                resultLiveData.postValue(it)
            }, {
                resultLiveData.postValue(BaseDataModel.onFail(it.message))
            })

            subscriptionMap[mKey] = mDisposable
        }

    }
}
