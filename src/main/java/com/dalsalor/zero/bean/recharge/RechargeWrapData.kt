package com.dalsalor.zero.bean.recharge

/** A recharge answer with the pay type it was asked with. */
class RechargeWrapData(var rechargeData: RechargeData = RechargeData(), var type: Int = 0)
