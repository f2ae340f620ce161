/*
 * Paged and per-game queries put their arguments into a requester and issue a GET, returning the
 * server's BaseDataModel; getRebateData's result is nullable while getWelfareList's is not.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.welfare.RebateListResult
import com.dalsalor.zero.bean.welfare.WelfareListBean

object RebateRepository : BaseRepository() {

    /**
     * 获取返利申请数据
     */
    suspend fun getRebateData(
        pageNo: Int,
        pageSize: Int,
        status: Int
    ): BaseDataModel<PageData<RebateListResult>>? {

        // pageNo, pageSize and status pass through unchanged, with no range check made here.
        return createRequester()
            .put("status", status)
            .put("pageNo", pageNo)
            .put("pageSize", pageSize)
            .doGet2 { httpServer.loadUserApplyPage(it) }
    }

    /**
     * 获取福利和返利
     */
    suspend fun getWelfareList(gameId: Int): BaseDataModel<List<WelfareListBean>> {

        // gameId is the only parameter sent.
        return createRequester()
            .put("gameId", gameId)
            .doGet2 { httpServer.loadWelfareList(it) }
    }
}
