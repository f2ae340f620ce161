/*
 * Gift requests built on BaseRepository: a paged list of gifts exposed as LiveData, plus suspend
 * calls that list and claim gifts for sub-accounts. Each call starts from its own requester.
 */
package com.dalsalor.zero.http.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.gift.MyGiftBean
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import kotlinx.coroutines.CoroutineScope

object GiftRepository : BaseRepository() {

    /**
     * This loads pages of 20. cachedIn(scope) keeps loaded pages for that scope's lifetime, so
     * collecting again reuses them, and asLiveData exposes the flow to observers.
     */
    fun getMyGiftList(scope: CoroutineScope): LiveData<PagingData<MyGiftBean>> {
        return createPagingRequester()
            .setPageSize(20)
            .doGet { httpServer.loadMyGiftList(it) }
            .cachedIn(scope)
            .asLiveData()
    }

    suspend fun getReceiveSubAccounts(giftId: Int): BaseDataModel<List<SubAccountReceiveBean>> {
        return createRequester()
            .put("giftId", giftId)
            .doGet2 { httpServer.loadGiftGameUserList(it) }
    }

    /**
     * This sends the whole gameUserIdList as one parameter and the game id under the key pfgameid,
     * as a POST through doPost2.
     */
    suspend fun subAccountReceiveGift(
        giftId: Int,
        pfGameId: Int,
        gameUserIdList: List<String>
    ): BaseDataModel<Any> {
        return createRequester()
            .put("giftId", giftId)
            .put("pfgameid", pfGameId)
            .put("gameUserIdList", gameUserIdList)
            .doPost2 { httpServer.batchGetGift(it) }
    }
}
