package com.dalsalor.zero.bean.transaction

/** The sale just submitted: its id names the trade-detail page. */
class SaleAccountBean {
    var id: String = ""
}
