/*
 * Loads a gift's detail and a game's detail over RxJava, each into its own LiveData. Each request
 * keeps one subscription under its own key, so a repeated call disposes the earlier one. Results
 * are delivered with postValue, which may be called from any thread.
 */
package com.dalsalor.zero.main.gift.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.GiftDetailBean
import com.dalsalor.zero.utils.RxResultTransformers

class GiftDetailViewModel:BaseViewModel() {
    /**
     * This map is reused across calls, and only the id entry is ever written, so each call
     * overwrites the previous id.
     */
    private val params = mutableMapOf<String, Any?>()

    val gameInfoLiveData = MutableLiveData<BaseDataModel<GameInfoResult>>()

    val giftDetailLiveData: MutableLiveData<GiftDetailBean> = MutableLiveData()
    fun requestGiftDetail(id: Int){
        params["id"] = id
        RxResultTransformers.disposeQuietly(subscriptionMap["gift/getgiftdetail"])
        val disposable = BTApp.getInstances().httpServer.getGiftDetail(setPostParams(params))
            .subscribe({
                giftDetailLiveData.postValue(it)
            },{
                // On error, observers get code -1 with the throwable's message, which may be null.
                giftDetailLiveData.postValue(GiftDetailBean().apply {
                    code = -1
                    message = it.message
                })
            })
        subscriptionMap["gift/getgiftdetail"] = disposable
    }

    fun requestGameDetail(gameId: Int) {
        RxResultTransformers.disposeQuietly(subscriptionMap["game/getGameDetail"])

        val body = HashMap<String, Any>().apply {
            put("gameId", gameId)
        }

        // Failures are ignored, so gameInfoLiveData keeps its last value when this request fails.
        val disposable = BTApp.getInstances().httpServer.getGameDetail(BasePresenter.setGetParams(body))
            .subscribe({ model ->
                gameInfoLiveData.postValue(model)
            }, {
                // ignore
            })
        subscriptionMap["game/getGameDetail"] = disposable
    }
}
