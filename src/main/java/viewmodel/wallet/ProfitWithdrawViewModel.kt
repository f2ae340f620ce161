/*
 * Submits the one-tap profit withdrawal with an empty parameter map, and posts the reply to
 * resultLiveData, or a failure with the error's message.
 */
package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawBean
import com.dalsalor.zero.utils.RxResultTransformers

/**
 * 提交一键提现
 *
 */
class ProfitWithdrawViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<BaseDataModel<ProfitWithdrawBean>>()

    fun withdrawProfit() {
        val mKey = "hbProfit/profitWithdraw"
        val mSubscription = subscriptionMap[mKey]
        // A repeat call cancels the pending request and sends a new one, so only the latest reply
        // is posted.
        RxResultTransformers.disposeQuietly(mSubscription)

        val mDisposable = BTApp.getInstances().httpServer.withdrawProfit(setPostParams(HashMap<String, Any>()))
                .subscribe({
                    resultLiveData.postValue(it)
                }, {
                    resultLiveData.postValue(BaseDataModel.onFail(it.message))
                })

        subscriptionMap[mKey] = mDisposable
    }
}
