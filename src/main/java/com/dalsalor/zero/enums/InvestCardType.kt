/*
 * Investment card kinds, each with a numeric type and a localized title that is fixed when the
 * enum loads.
 */
package com.dalsalor.zero.enums

import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

enum class InvestCardType(val type: Int, val title: String) {
    NORMAL(1, ResourceUtils.getString(R.string.normal_invest_card)),
    SUPER(2, ResourceUtils.getString(R.string.super_invest_card)),
    ZERO(3, ResourceUtils.getString(R.string.zero_invest_card));

    companion object{

        /**
         * 类型未知时，默认处理为普通投资卡
         */
        fun fromType(type : Int) : InvestCardType{
            return when(type){
                SUPER.type -> SUPER
                ZERO.type -> ZERO
                else -> NORMAL
            }
        }

        /**
         * Tells a real NORMAL code (1) apart from the NORMAL that fromType returns as a fallback:
         * fromType(7) is NORMAL, but isKnownType(7) is false.
         */
        fun isKnownType(type: Int): Boolean {
            return type == NORMAL.type || type == SUPER.type || type == ZERO.type
        }
    }
}
