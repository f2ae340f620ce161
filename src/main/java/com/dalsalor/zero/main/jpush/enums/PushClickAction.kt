/*
 * Maps the integer codes carried by a push notification to the actions taken when it is tapped.
 * findByValue converts a code to its constant and falls back to UNKNOWN for any code it does not
 * list, and fromValue gives Java callers the same lookup as a static method.
 */
package com.dalsalor.zero.main.jpush.enums

enum class PushClickAction(val value: Int) {
    UNKNOWN(-1),            // 未知
    WEB_PAGE(1),            // 网页
    BROWSER(2),             // 浏览器
    MESSAGE_CENTER(3),      // 消息中心
    APP_TOPIC(4),           // APP专题
    GAME_DETAIL(10),        // 游戏-简介
    GAME_DETAIL_TAB_INTRO(11),//游戏-详情
    GAME_DETAIL_TAB_WELFARE(12),//游戏-福利
    GAME_DETAIL_TAB_VIP(13),//游戏-VIP
    GAME_DETAIL_TAB_GIFT(14),//游戏-礼包
    GAME_DETAIL_OPEN_SERVICE(15),//游戏-开服
    GAME_DETAIL_COUPON(16),//游戏-优惠券
    ENTER_TEAM(70),
    CHECK_LOGIN_STATUS(71)  // 检测登录状态
    ;

    companion object {
        /**
         * Each code has its own hand-written branch, so a new constant needs a new branch here or
         * it decodes as UNKNOWN. For example, 5 and 17 both give UNKNOWN, and so does -1.
         */
        fun findByValue(value: Int): PushClickAction {
            return when (value) {
                1 -> WEB_PAGE
                2 -> BROWSER
                3 -> MESSAGE_CENTER
                4 -> APP_TOPIC

                10 -> GAME_DETAIL
                11 -> GAME_DETAIL_TAB_INTRO
                12 -> GAME_DETAIL_TAB_WELFARE
                13 -> GAME_DETAIL_TAB_VIP
                14 -> GAME_DETAIL_TAB_GIFT
                15 -> GAME_DETAIL_OPEN_SERVICE
                16 -> GAME_DETAIL_COUPON

                70 -> ENTER_TEAM
                71 -> CHECK_LOGIN_STATUS

                else -> UNKNOWN
            }
        }

        @JvmStatic
        fun fromValue(value: Int): PushClickAction {
            return findByValue(value)
        }
    }
}
