package com.dalsalor.zero.bean.card

/** A super invest card on sale. */
class SuperCardBean {
    var cardId: Int = 0
    var days: Int = 0
    var cardName: String = ""
    var cardPrice: Double = 0.0
}
