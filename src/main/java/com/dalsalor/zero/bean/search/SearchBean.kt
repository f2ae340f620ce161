/*
 * Holds one game search result; getAllTag turns the exchange, VIP, cashback and custom tags into
 * typed GameTagListBean entries, and getTag joins the first two tagList entries.
 */
package com.dalsalor.zero.bean.search

import android.text.TextUtils
import com.dalsalor.zero.bean.details.GameTagListBean
import com.dalsalor.zero.utils.ListUtils

class SearchBean {
    var gameName: String? = null
    var discountFirst: String? = null
    var discountRefill: String? = null
    var cashBackTag: String? = null
    var gameIcon: String? = null
    var isbt: Int = 0
    var openServer: String? = null
    var isFirstServer: Int = 0
    var exchangeTag: String? = null
    var vipTag: String? = null
    var score: Double = 0.toDouble()
    var gameId: Int = 0
    var playerNum: Int = 0
    var searchRatio: Double = 0.toDouble()
    var onlineStatus: Int = 0
    var activityList: List<String>? = null
    var tagList: List<String>? = null
    var customTag: List<String>? = null

    /**
     * Both flags count as true only when the value is exactly 1.
     */
    fun isBt(): Boolean {
        return isbt == 1
    }

    fun isFirstServerS(): Boolean {
        return isFirstServer == 1
    }

    /**
     * Returns a new list in fixed order: types 1 to 3, then one type-4 entry per custom tag; empty
     * tags are skipped, so the list may be empty but never null.
     */
    fun getAllTag(): MutableList<GameTagListBean>? {
        val list = mutableListOf<GameTagListBean>()
        //兑换标签
        if (!TextUtils.isEmpty(exchangeTag)) {
            list.add(GameTagListBean(1, exchangeTag ?: ""))
        }

        //vip标签
        if (!TextUtils.isEmpty(vipTag)) {
            list.add(GameTagListBean(2, vipTag ?: ""))
        }

        //返利标签
        if (!TextUtils.isEmpty(cashBackTag)) {
            list.add(GameTagListBean(3, cashBackTag ?: ""))
        }

        customTag?.forEach {
            list.add(GameTagListBean(4, it))
        }
        return list
    }

    fun getTag(): String?{
        // A second tag is placed first, e.g. ["RPG","Idle"] gives "Idle | RPG"; a single tag
        // stands alone; no tags gives "".
        return if (ListUtils.isValidIndex(tagList, 1)){
            "${tagList!![1]} | ${tagList!![0]}"
        }else{
            if (ListUtils.isValidIndex(tagList, 0)) tagList!![0] else ""
        }
    }
}
