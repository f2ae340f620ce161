package com.dalsalor.zero.bean.card

/** A normal invest card on sale. */
class MoneyCardBean {
    var cardId: Int = 0
    var cardName: String = ""
    var cardPrice: Double = 0.0
    var pricePerDay: Double = 0.0
    var days: Int = 0
}
