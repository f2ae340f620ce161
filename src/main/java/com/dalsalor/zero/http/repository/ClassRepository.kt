/*
 * Loads category game lists and server-opening games, either as one-shot suspending requests
 * through Requester or as paged LiveData built from PagingRequester.
 */
package com.dalsalor.zero.http.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.enums.TimeType
import kotlinx.coroutines.CoroutineScope

object ClassRepository : BaseRepository() {


    suspend fun getClassGameList(map: Map<String, Any>) = Requester()
            .putAll(map)
            .doGet2(httpServer::loadCategoryTagGamePage)


    /**
     * Pages of 20 are cached in the given scope, so observers within that scope share the loaded
     * pages instead of restarting paging.
     */
    fun getOpenServerGame(timeType: TimeType, scope: CoroutineScope): LiveData<PagingData<CategoryGameBean>> {
        return createPagingRequester().setPageSize(20)
                .addParam("timeType", timeType.type)
                .doGet(httpServer::loadStartServiceGamePage)
                .cachedIn(scope)
                .asLiveData()
    }


    suspend fun getOpenServerRecommendGames(map: Map<String, Any>) = Requester()
            .putAll(map)
            .doGet2(httpServer::loadCategoryGameRecommend)


}
