package com.dalsalor.zero.bean.invest

import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.card.MoneyCardBean
import com.dalsalor.zero.bean.card.SuperCardListBean
import com.dalsalor.zero.bean.card.ZeroCardListBean
import com.dalsalor.zero.bean.voucher.InvestCard

/** The invest-card page: the card types on offer, the user's card and each type's cards (null when not on offer). */
class MergeInvestData(
    var investCardList: List<Int> = emptyList(),
    var investCard: InvestCard = InvestCard(),
    var zeroCardList: ZeroCardListBean? = null,
    var superCardList: SuperCardListBean? = null,
    var moneyCardPage: PageData<MoneyCardBean>? = null
)
