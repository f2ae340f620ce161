package com.dalsalor.zero.bean.recharge

import com.dalsalor.zero.base.BaseModel

/** The answer to buying a card, for the payment to start from: the order to pay. */
class RechargeData : BaseModel() {
    var orderId: String = ""
}
