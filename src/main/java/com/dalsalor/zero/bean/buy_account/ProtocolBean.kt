package com.dalsalor.zero.bean.buy_account

/** One clause of a trade protocol (the sale rules, the recovery guarantee): a title and its text. */
class ProtocolBean {
    var title: String = ""
    var content: String = ""
}
