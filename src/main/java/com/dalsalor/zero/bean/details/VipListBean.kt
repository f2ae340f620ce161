package com.dalsalor.zero.bean.details

/** One row of a game's VIP privilege table: the level, the recharge it takes and what it gives. */
class VipListBean {
    var vipLevel: String = ""
    var rechargeMoney: String = ""
    var privilege: String = ""
}
