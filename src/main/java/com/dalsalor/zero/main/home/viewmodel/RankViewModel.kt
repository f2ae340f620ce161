/*
 * Loads ranking tags and pages of ranked games into two separate LiveData. Each request is kept in
 * subscriptionMap under its endpoint key. Starting a new request disposes the pending one under
 * the same key, so only the latest load reports. A failure publishes an empty bean with code -1
 * instead of an exception.
 */
package com.dalsalor.zero.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.main.RankListBean
import com.dalsalor.zero.bean.main.RankTagBean
import com.dalsalor.zero.utils.RxSchedulers

class RankViewModel : BaseViewModel() {
    val rankListData = MutableLiveData<RankListBean>()
    val rankTagData = MutableLiveData<RankTagBean>()
    /**
     * Shared query parameters: pageSize stays at 10, while every loadGamePage call overwrites
     * tagId and pageNo.
     */
    private val rankParams = HashMap<String, Any>()

    init {
        rankParams["pageSize"] = 10
    }

    private fun onRankListLoaded(it: RankListBean) {
        rankListData.postValue(it)
    }

    private fun onRankListError(t: Throwable) {
        rankListData.postValue(RankListBean().apply { code = -1 })
    }

    private fun onRankTagLoaded(it: RankTagBean) {
        // Drops the finished request's entry from the map.
        subscriptionMap.put("rankinglist/tag/list", null)
        rankTagData.value = it
    }

    private fun onRankTagError(t: Throwable) {
        subscriptionMap.put("rankinglist/tag/list", null)
        rankTagData.value = RankTagBean().apply { code = -1 }
    }


    fun loadGamePage(pageNo:Int,tagId:Int) {
        rankParams["tagId"] = tagId
        rankParams["pageNo"] = pageNo
        disposeWithMap("rankinglist/tag/gamepage")
        subscriptionMap["rankinglist/tag/gamepage"] = BTApp.getInstances()
                .httpServer
                .getRankingGamePage(setGetParams(rankParams))
                .subscribe({ onRankListLoaded(it) }, { onRankListError(it) })
    }

    fun loadRankTags() {
        val map = HashMap<String, Any>()
        disposeWithMap("rankinglist/tag/list")
        subscriptionMap["rankinglist/tag/list"] = BTApp.getInstances()
                .httpServer
                .getRankingTagList(BasePresenter.setGetParams(map))
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ onRankTagLoaded(it) }, { onRankTagError(it) })
    }
}
