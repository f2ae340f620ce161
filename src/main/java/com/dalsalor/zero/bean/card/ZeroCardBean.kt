package com.dalsalor.zero.bean.card

/** A zero-price invest card; everydayPtbNum is the coins it gives a day. */
class ZeroCardBean {
    var isChecked: Boolean = false
    var everydayPtbNum: Int = 0
    var cardId: Int = 0
    var days: Int = 0
    var cardName: String = ""
    var cardPrice: Double = 0.0
}
