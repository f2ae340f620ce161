/*
 * Loads a game's gift list and a game detail over RxJava, each tracked under its own
 * subscriptionMap key so a repeated call disposes the earlier subscription. The list request
 * reports failures through BaseDataModel.onFail, while the game-detail request drops errors
 * silently.
 */
package com.dalsalor.zero.main.gift.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers

class GiftListViewModel : BaseViewModel() {

    val gameInfoLiveData = MutableLiveData<BaseDataModel<GameInfoResult>>()
    val giftListLiveData = MutableLiveData<BaseDataModel<List<GiftBean>>>()

    fun requestGiftList(gameId: Int) {
        RxResultTransformers.disposeQuietly(subscriptionMap["gift/list"])

        val body = HashMap<String, Any>().apply {
            put("gameId", gameId)
        }

        val disposable = BTApp.getInstances().httpServer.getGiftList(setPostParams(body))
            .subscribe({ model ->
                giftListLiveData.postValue(model)
            }, {
                // An error becomes a failed BaseDataModel carrying the throwable's message, so the
                // list observer also receives a value on failure.
                giftListLiveData.postValue(BaseDataModel.onFail(it.message))
            })
        subscriptionMap["gift/list"] = disposable
    }

    fun requestVoiceVerifyCode(gameId: Int) {
        RxResultTransformers.disposeQuietly(subscriptionMap["sms/app/sendVoiceVerifyCode"])

        val body = hashMapOf<String, Any>().apply {
            put("gameId", gameId)
        }
        // Sends the gameId as GET params to getGameDetail and posts the result to
        // gameInfoLiveData. On success this key's map entry is reset to null, and errors leave the
        // LiveData unchanged.
        val disposable = BTApp.getInstances().httpServer.getGameDetail(BasePresenter.setGetParams(body))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ model ->
                subscriptionMap["sms/app/sendVoiceVerifyCode"] = null
                gameInfoLiveData.postValue(model)
            }, {})
        subscriptionMap["sms/app/sendVoiceVerifyCode"] = disposable
    }
}
