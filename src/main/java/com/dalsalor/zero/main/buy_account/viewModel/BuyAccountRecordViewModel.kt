/*
 * Loads paged buy-account records and cancels single records through the app's HTTP service,
 * publishing each outcome to LiveData for the screen. Each request is stored in BaseViewModel's
 * subscriptionMap under its endpoint path, so a new call disposes the earlier call for that
 * endpoint. Failures become ordinary values on the same LiveData rather than being thrown.
 */
package com.dalsalor.zero.main.buy_account.viewModel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.buy_account.BuyAccountRecordBean
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import app.network.CallbackObserver

class BuyAccountRecordViewModel : BaseViewModel() {
    /**
     * Fixed at 10 and sent as pageSize with every getBuyAccountRecord request.
     */
    val pageSize = 10

    private val recordData = MutableLiveData<BaseDataModel<PageData<BuyAccountRecordBean>>>()

    /**
     * Pairs the server reply with the accountId that was sent, so the observer knows which row the
     * result belongs to.
     */
    private val actionResult = MutableLiveData<Pair<BaseModel, String>>()

    // 删除交易记录
    fun deleteBuyAccountRecord(accountId: String) {
        val map = HashMap<String, Any>()
        map["accountBuyId"] = accountId

        val service = BTApp.getInstances().httpServer
        service.cancelRecoveryBuy(setPostParams(map))
            .subscribe(CallbackObserver<BaseModel>().apply {
                // Disposing the previous cancel request first means rapid repeated deletes leave
                // only the last one able to post a result.
                setOnSubscribe { subscriptionMap["recoveryAccount/cancelRecoveryAccountBuy"]?.dispose()
                    subscriptionMap["recoveryAccount/cancelRecoveryAccountBuy"] = it
                }
                setOnNext { actionResult.postValue(Pair(it, accountId)) }
                // Errors become a BaseModel with code -1 and the localized error text, so
                // observers handle failure through the same Pair as a server reply.
                setOnError {
                    val result = BaseModel()
                    result.code = -1
                    result.message = ResourceUtils.getString(R.string.error_occurred)
                    actionResult.postValue(Pair(result, accountId))
                }
            })
    }

    fun getBuyAccountRecord(pageNo: Int) {
        val map = HashMap<String, Any?>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize

        val service = BTApp.getInstances().httpServer
        service.getRecoveryBuyAccountSalePage(setGetParams(map))
            .subscribe(CallbackObserver<BaseDataModel<PageData<BuyAccountRecordBean>>>().apply {
                setOnSubscribe { subscriptionMap["recoveryAccount/recoveryBuyAccountSalePage"]?.dispose()
                    subscriptionMap["recoveryAccount/recoveryBuyAccountSalePage"] = it
                }
                setOnNext {
                    recordData.postValue(it)
                }
                // A failed BaseDataModel is posted instead of nothing, so the page observer still
                // gets a result.
                setOnError {
                    recordData.postValue(BaseDataModel.onFail(ResourceUtils.getString(R.string.error_occurred)))
                }
            })
    }

    fun getActionResult(): MutableLiveData<Pair<BaseModel, String>> = actionResult

    fun getRecordData() = recordData
}
