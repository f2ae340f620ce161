package com.dalsalor.zero.bean.transaction

/** An account of a game offered for sale: its listing title and price. */
class TransactionBean {
    var id: String = ""
    var gameName: String = ""
    var title: String = ""
    var price: String = ""
}
