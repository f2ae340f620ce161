package com.dalsalor.zero.bean.transaction

class TransactionBean {
    var id: String = ""
    var gameName: String = ""
}
