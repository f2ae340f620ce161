/*
 * Holds one full-charge voucher entry for a sub-account and derives its display state from it. The
 * reach status decides both outputs: an entry that has not reached the threshold always shows the
 * unable icon and its charge progress. A reached entry shows the selected or unselected icon,
 * depending on isSelected.
 */
package com.dalsalor.zero.bean.gift

import android.graphics.drawable.Drawable
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zerohly.R

/**
 * 满充领券
 */
data class SubAccountReceiveBean (
    val id: String = "",
    val voucherId: String = "",
    val chargeMoney: Double = 0.0,
    val money: Double = 0.0,
    val gameUserId: String = "",
    val nickname: String = "",
    var reachStatus: Int = 1,
    var status: Int = 1, //是否领取 0是已领取 1是还没有领取
    var isSelected:Boolean=false

    ) {

    fun isReceived() = status == 0
    /**
     * Reach status 2 counts as not reaching the charge threshold; every other reach status counts
     * as reached.
     */
    fun isStandard() = reachStatus != 2
    fun getSelectDrawable():Drawable?{
        if(!isStandard())return ResourceUtils.getDrawable(R.drawable.ic_sub_receive_unable)
        return if(isSelected){
            ResourceUtils.getDrawable(R.drawable.ic_sub_receive_selected)
        }else{
            ResourceUtils.getDrawable(R.drawable.ic_sub_receive_unselect)
        }
    }

    fun getStatusText():String{
        if(isStandard())return ResourceUtils.getString(R.string.reached_standard)
        // Example: with chargeMoney 30.0 and money 50.0, this is the recharged label, then
        // chargeMoney, a slash, then money, each passed through formatTwoDecimals.
        return ResourceUtils.getString(R.string.recharged)+BigDecimalUtils.formatTwoDecimals(chargeMoney)+"/"+BigDecimalUtils.formatTwoDecimals(money)
    }
}
