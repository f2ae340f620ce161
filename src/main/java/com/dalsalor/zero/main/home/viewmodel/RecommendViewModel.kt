/*
 * Fetches a recommend page's top section, its paged cards and the new-user welfare from the HTTP
 * server as Rx requests, and delivers each result on the main thread into its own LiveData. Each
 * subscription is stored in subscriptionMap under its endpoint path, and any earlier subscription
 * under that key is disposed first. Because of this, only the latest call for each endpoint
 * delivers, and a quick second request replaces the first. The getters hand out the mutable
 * LiveData itself, so callers observe the same objects these requests write.
 */
package com.dalsalor.zero.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.BasePageModel
import com.dalsalor.zero.main.home.model.NewUserGameWelfareBean
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.RxSchedulers

/**
 * One recommend page (template): its top section, its cards page by page and the new-user welfare. A failed
 * request reaches the observers as a model with code -1 and the error's message.
 */
class RecommendViewModel : BaseViewModel() {
    private val recomTopResultData = MutableLiveData<RecomTopResult>()
    private val recomPageCardResult = MutableLiveData<BasePageModel<RecommendResultBean>>()
    private val newUserWelfare = MutableLiveData<BaseDataModel<NewUserGameWelfareBean>>()

    fun getRecomTopResultData(): MutableLiveData<RecomTopResult> = recomTopResultData

    fun getRecomPageCardResult(): MutableLiveData<BasePageModel<RecommendResultBean>> = recomPageCardResult

    fun getNewUserWelfare(): MutableLiveData<BaseDataModel<NewUserGameWelfareBean>> = newUserWelfare

    fun getRecomTop(categoryId: String) {
        val params = HashMap<String, Any>()
        params["templateId"] = categoryId
        disposeWithMap("home/getTemplates")
        // A null response still reaches observers, as an empty result with code -1.
        subscriptionMap["home/getTemplates"] = BTApp.getInstances().httpServer
            .getHomeTemplates(setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ recomTopResultData.value = it ?: RecomTopResult().apply { code = -1 } },
                { recomTopResultData.value = RecomTopResult().apply { code = -1; message = it.message } })
    }

    fun getRecomCard(page: Int, categoryId: String) {
        val params = HashMap<String, Any>()
        params["templateId"] = categoryId
        params["pageNo"] = page
        // pageNo is passed as the caller gives it, and each request asks for PAGE_SIZE (10) cards.
        params["pageSize"] = PAGE_SIZE
        disposeWithMap("home/gethomecardpage")
        // Unlike the top request, a successful response is posted without checks, so observers
        // read its code themselves.
        subscriptionMap["home/gethomecardpage"] = BTApp.getInstances().httpServer
            .getHomeCardPage(setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ recomPageCardResult.value = it },
                { recomPageCardResult.value = BasePageModel<RecommendResultBean>().apply { code = -1; message = it.message } })
    }

    /** Only a welfare with data reaches the observers; anything else goes to onError. */
    fun requestNewUserWelfare(params: Map<String, Any>, onError: OnError<String>?) {
        // Disposing first means a second welfare request drops the answer to the first one.
        disposeWithMap("zeroBornAct/newUserGameWelfare")
        subscriptionMap["zeroBornAct/newUserGameWelfare"] = BTApp.getInstances().httpServer
            .getNewUserGameWelfare(setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // A response needs both isSuccess and non-null data to be posted. A null message
                // reaches onError as an empty string, and a null onError swallows the failure.
                if (it.isSuccess && it.data != null) newUserWelfare.value = it else onError?.showErrorMsg(it.message ?: "")
            }, { onError?.showErrorMsg(it.message ?: "") })
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
