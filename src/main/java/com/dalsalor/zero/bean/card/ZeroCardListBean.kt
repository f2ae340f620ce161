package com.dalsalor.zero.bean.card

/** The zero-price invest cards on sale. */
class ZeroCardListBean {
    var cardList: List<ZeroCardBean> = emptyList()
}
