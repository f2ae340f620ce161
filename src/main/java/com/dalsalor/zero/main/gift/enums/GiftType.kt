/*
 * Maps numeric gift type codes to a title and a weight. The titles come from string resources and
 * are read once, when the enum class is first initialized.
 */
package com.dalsalor.zero.main.gift.enums

import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

enum class GiftType(var type: Int, var title: String, var weight: Int){
    NORMAL(0, ResourceUtils.getString(R.string.ordinary_package),0),
    VIP(11, ResourceUtils.getString(R.string.vip_package),1),
    COMMENT(10, ResourceUtils.getString(R.string.comment_package),2),
    CHARGE(1, ResourceUtils.getString(R.string.recharge_package),3),
    TRANSFORM_GAME(8, ResourceUtils.getString(R.string.transfer_package),4),
    ZERO_AREA(100, ResourceUtils.getString(R.string.zero_area_package),5);

    companion object {
        /**
         * Any code without a match falls to CHARGE, including 1 itself. For example, 11 gives VIP
         * and 42 gives CHARGE.
         */
        fun fromType(i: Int): GiftType {
            return when (i) {
                NORMAL.type -> NORMAL
                TRANSFORM_GAME.type -> TRANSFORM_GAME
                COMMENT.type -> COMMENT
                VIP.type -> VIP
                ZERO_AREA.type -> ZERO_AREA
                else -> CHARGE
            }
        }
    }
}
