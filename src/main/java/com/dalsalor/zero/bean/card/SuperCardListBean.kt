package com.dalsalor.zero.bean.card

/** The super invest cards on sale and the vouchers they give. */
class SuperCardListBean {
    var cardList: List<SuperCardBean> = emptyList()
    var voucherList: List<SuperCardVoucherBean> = emptyList()
}
