/*
 * Suspend lookups for one game by id: each builds a new requester, adds gameId and passes the
 * collected parameters to an httpServer call through doGet2.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GameRelateResult

object GameDetailRepository : BaseRepository() {

    suspend fun getGameDetail(gameId: Int): BaseDataModel<GameInfoResult> {
        return createRequester()
            .put("gameId", gameId)
            .doGet2 { httpServer.loadGameDetail(it) }
    }

    /**
     * This also sends only gameId, but it calls loadHotSearchGames and returns paged
     * GameRelateResult data.
     */
    suspend fun getGameRecommend(gameId: Int): BaseDataModel<PageData<GameRelateResult>> {
        return createRequester()
            .put("gameId", gameId)
            .doGet2 { httpServer.loadHotSearchGames(it) }
    }
}
