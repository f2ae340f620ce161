package com.dalsalor.zero.bean.transaction

class TransactionSellBean {
    var id: String = ""
    var title: String = ""
    var gameName: String = ""
    var price: String = ""
    var status: Int = 0
    var refuseReason: String = ""
    var payTimeText: String = ""
    /** The row's buttons, labelled only in the states they act in: 0 reviewing, 3 on shelf, 1/2/4/5 closed. */
    val cancelReviewText: String get() = if (status == 0) "取消审核" else ""
    val offShelfText: String get() = if (status == 3) "下架" else ""
    val updatePriceText: String get() = if (status == 3) "修改价格" else ""
    val deleteText: String get() = if (status in listOf(1, 2, 4, 5)) "删除" else ""
    val detailText: String get() = if (status == 3) "查看详情" else ""
}
