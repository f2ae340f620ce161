/*
 * Sends gift-claim requests and sub-account gift operations, and exposes each result through
 * LiveData. requestGift and fetchGift post the same giftId and pfgameid request over RxJava and
 * share one subscriptionMap key, so starting either one replaces the pending subscription of the
 * other. requestGift also records an analytics count and writes to the shared giftLiveData, while
 * fetchGift returns a new LiveData on each call. The sub-account methods run in viewModelScope
 * coroutines, and each keeps its Job in a field so a repeated call cancels the unfinished one.
 */
package com.dalsalor.zero.main.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.GetGiftBean
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.http.repository.GameDetailRepository
import com.dalsalor.zero.http.repository.GiftRepository
import com.dalsalor.zero.utils.RxResultTransformers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.dalsalor.zero.utils.RxSchedulers

/**
 * Description: 领取礼包
 */
class GetGiftViewModel: BaseViewModel() {
    val giftLiveData: MutableLiveData<GetGiftBean> = MutableLiveData()
    fun requestGift(source: String?, gameId: Int, isGiftDetail: Boolean, id: Int) {
        val params = HashMap<String, Any?>()
        params["giftId"] = id
        params["pfgameid"] = gameId
        // The subscription stored under this key, whether it came from requestGift or fetchGift,
        // is passed to disposeQuietly before the new one replaces it.
        RxResultTransformers.disposeQuietly(subscriptionMap["gift/getGift/new"])
        val disposable = BTApp.getInstances().httpServer.getGift(setPostParams_encode(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // isGiftDetail only decides which of the two counters is recorded; both counters
                // get the response's success flag.
                if(isGiftDetail){
                    GGSMD.detailsPageGiftDetailsReceiveButtonClickCount(source, gameId, id, it.isSuccess, 0)
                }else {
                    GGSMD.detailsPageGiftPageReceiveButtonClickCount(source, gameId, id, it.isSuccess, 0)
                }
                // The requested gift id is copied onto getGiftVo only when the response reports
                // success.
                if (it.isSuccess){
                    it.getGiftVo.id = id
                }
                giftLiveData.postValue(it)
            },{
                // A thrown error becomes a GetGiftBean with code -1 and the throwable's toString
                // as its message, so observers see failures through the same LiveData.
                giftLiveData.postValue(GetGiftBean().apply {
                    code = -1
                    message = it.toString()
                })
            })
        subscriptionMap["gift/getGift/new"] = disposable
    }

    fun fetchGift(gameId: Int, id: Int): LiveData<GetGiftBean> {
        val data = MutableLiveData<GetGiftBean>()

        val params = HashMap<String, Any?>()
        params["giftId"] = id
        params["pfgameid"] = gameId
        RxResultTransformers.disposeQuietly(subscriptionMap["gift/getGift/new"])

        val disposable = BTApp.getInstances().httpServer.getGift(setPostParams_encode(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    it.getGiftVo.id = id
                }
                data.postValue(it)
            },{
                data.postValue(GetGiftBean().apply {
                    code = -1
                    message = it.toString()
                })
            })
        subscriptionMap["gift/getGift/new"] = disposable

        return data
    }

    val receiveResultLiveData: MutableLiveData<BaseDataModel<Any>> = MutableLiveData()

    fun getReceiveSubAccounts(gid: Int, id: Int) {
        receiveSubAccountsJob?.cancel()
        receiveSubAccountsJob =
            viewModelScope.launch {
                // The two repository calls run one after the other in this coroutine: first the
                // sub-accounts by gift id, then the game detail by gid.
                val subAccounts =
                    GiftRepository.getReceiveSubAccounts(giftId = id)

                val gameDetail = GameDetailRepository.getGameDetail(gameId = gid)

                // The pair holds the game detail first and the sub-account list second.
                subAccountsLiveData.postValue(gameDetail to subAccounts)
            }
    }

    val subAccountsLiveData = MutableLiveData<Pair<BaseDataModel<GameInfoResult>, BaseDataModel<List<SubAccountReceiveBean>>>>()

    var receiveSubAccountsJob: Job? = null
    var receiveGiftJob: Job? = null

    fun receiveGiftWithSubAccount(gid: Int, id: Int, accounts: List<String>) {
        receiveGiftJob?.cancel()
        receiveGiftJob =
            viewModelScope.launch {
                val result = GiftRepository.subAccountReceiveGift(giftId = gid, pfGameId = id, gameUserIdList = accounts)
                receiveResultLiveData.postValue(result)
            }
    }
}
