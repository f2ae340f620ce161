/*
 * Loads the profit record list page by page, 20 per page, for a given profitLossType and posts
 * each reply to recordsLiveData. loadFirstPage and loadNextPage both go through requestRecords,
 * which cancels any request still running. pageNo advances only when a reply reports success. For
 * example, from page 2 a next-page load asks for page 3, and a failed load leaves pageNo at 2 so
 * the retry asks for 3 again.
 */
package viewmodel.wallet

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawRecordBean
import com.dalsalor.zero.utils.RxResultTransformers

/**
 *
 * @Description: 获得收益流水 viewModel
 */
class ProfitRecordViewModel() : BaseViewModel() {

    val recordsLiveData = MutableLiveData<BaseDataModel<PageData<ProfitWithdrawRecordBean>>>()
    /**
     * Shared across calls: each request overwrites profitLossType and pageNo but keeps pageSize.
     */
    val params = HashMap<String, Any>()
    var pageNo = 1

    init {
        params["pageSize"] = 20
    }

    fun loadFirstPage(type: Int) {
        requestRecords(type, 1)
    }

    fun loadNextPage(type: Int) {
        requestRecords(type, pageNo + 1)
    }

    fun requestRecords(type: Int, pageNo: Int) {
        params["profitLossType"] = type
        params["pageNo"] = pageNo

        val mKey = "hbProfit/profitWaterRecordPage"
        var mDisposable = subscriptionMap[mKey]
        RxResultTransformers.disposeQuietly(mDisposable)

        mDisposable = BTApp.getInstances().httpServer.getProfitWaterRecordPage(setPostParams(params)).subscribe({
            recordsLiveData.postValue(it)
            if (it.isSuccess) {
                this.pageNo = pageNo
            }

        }, {
            recordsLiveData.postValue(BaseDataModel.onFail(it.message))
        })

        subscriptionMap[mKey] = mDisposable
    }
}
