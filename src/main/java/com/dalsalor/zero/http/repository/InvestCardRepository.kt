/*
 * Builds the data for the invest-card page. getInvestCardPageData first resolves which card type
 * codes are enabled, using the cached demand switch or, failing that, the network. It then fetches
 * the voucher and the zero, super and normal card sections concurrently on the IO dispatcher and
 * merges them into MergeInvestData. Each section fetcher returns null when its type code is absent
 * and throws when its response fails. Any throw turns the whole result into null.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zero.bean.card.SuperCardListBean
import com.dalsalor.zero.bean.card.ZeroCardListBean
import com.dalsalor.zero.bean.invest.MergeInvestData
import com.dalsalor.zero.bean.voucher.InvestCard
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zero.manager.DemandManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object InvestCardRepository : BaseRepository() {

    /**
     * Built once when the object is initialised, then reused by the switch, super and zero
     * requests.
     */
    private val defaultGetParams = BasePresenter.setGetParams(HashMap<String, Any>())

    /**
     * The cached switch takes precedence, so the network is queried only when it is null or empty;
     * an empty list from the server counts as failure.
     */
    private suspend fun getInvestCardList(): List<Int> {
        val data = DemandManager.getInstance().getDemandSwitch().value?.investCardList
        if (!data.isNullOrEmpty()) return data

        val model = httpServer.loadDemandSwitch(defaultGetParams)
        if (model.isFail || model.data.investCardList.isEmpty()) throw IllegalStateException()
        return model.data.investCardList
    }

    /* 获取信赠卡列表 */
    suspend fun getInvestCardPageData(): MergeInvestData? {
        return try {
            val list = getInvestCardList()
            // The async children run in withContext's scope, so if one throws, the others are
            // cancelled and the exception reaches the catch below.
            withContext(Dispatchers.IO) {
                val card = async { getInvestCardVoucherData() }
                val zero = async { getZeroInvestCardData(list) }
                val superCard = async { getSuperInvestCardData(list) }
                val normal = async { getNormalInvestCardData(list) }

                MergeInvestData(
                    list,
                    card.await(),
                    zero.await(),
                    superCard.await(),
                    normal.await()
                )
            }
        }catch (e: Throwable){
            e.printStackTrace()
            // Callers get null for any failure, including an unavailable type list.
            null
        }
    }

    /* 领取信赠卡 */
    private suspend fun getInvestCardVoucherData(): InvestCard {
        val data =
            httpServer.loadInvestCardVoucher(
                BasePresenter.setGetParams(HashMap<String, Any>().apply {
                    this["renew"] = true
                })
            )
        // Unlike the section fetchers, the voucher is requested whatever the enabled list holds,
        // so a failure here always aborts the page.
        if (!data.isSuccess) throw IllegalStateException()
        return data.data
    }

    /* 获取优惠金额数据 */
    private suspend fun getNormalInvestCardData(list: List<Int>): PageData<MoneyCardBean>? {
        // Disabled types skip the request entirely; for example, a list without NORMAL's code
        // yields null here.
        if (!list.contains(InvestCardType.NORMAL.type)) return null
        val data = httpServer.getInvestCardList(
            BasePresenter.setPostParams(HashMap())
        )
        if (!data.isSuccess) throw IllegalStateException()
        return data.dataPage
    }

    /* 获取无门槛信赠卡专属卡券支付 */
    private suspend fun getSuperInvestCardData(list: List<Int>): SuperCardListBean?{
        if (!list.contains(InvestCardType.SUPER.type)) return null
        val result = httpServer.loadSuperInvestCardList(defaultGetParams)
        if (!result.isSuccess) throw IllegalStateException()
        return result.data
    }

    /* 获取0元购信赠卡列表 */
    private suspend fun getZeroInvestCardData(list: List<Int>): ZeroCardListBean?{
        if (!list.contains(InvestCardType.ZERO.type)) return null
        val data = httpServer.loadTtbInvestCardList(defaultGetParams)
        if (!data.isSuccess) throw IllegalStateException()
        return data.data
    }
}
