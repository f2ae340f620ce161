package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.bean.voucher.VoucherBase

/** Vouchers: the user's own by status, and receiving a game's voucher, for the login or for its sub-accounts. */
object VoucherRepository : BaseRepository() {

    /** The user's vouchers of a status: 1 unused, 2 used, others expired. */
    suspend fun getMyVoucher(status: Int): BaseDataModel<MutableList<VoucherBase>> {
        return createRequester()
            .put("status", status)
            .doGet2 { httpServer.getMyVoucherList(it) }
    }

    /** The game sub-accounts of the user that can receive the voucher. */
    suspend fun getSubAccounts(voucherId: Int): BaseDataModel<List<SubAccountReceiveBean>> {
        return createRequester()
            .put("voucherId", voucherId)
            .doGet2 { httpServer.loadGameUserIdsBeforeVoucher(it) }
    }

    suspend fun receiveVoucher(voucherId: Int): BaseDataModel<Any> {
        return createRequester()
            .put("voucherId", voucherId)
            .doPost2 { httpServer.loadVoucherReceive(it) }
    }

    /** Receives the voucher for each of the sub-accounts (gameUserIds) of the game. */
    suspend fun receiveVoucherWithSubAccount(voucherId: Int, gameId: Int, gameUserIdList: List<String>): BaseDataModel<Any> {
        return createRequester()
            .put("voucherId", voucherId)
            .put("gameId", gameId)
            .put("gameUserIdList", gameUserIdList)
            .doPost2 { httpServer.batchGetVoucher(it) }
    }
}
