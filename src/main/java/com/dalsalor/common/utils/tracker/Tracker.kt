/*
 * Sends analytics events: each public method stands for one fixed event, with an identifier and a
 * display title, plus an optional parameter map. That map comes from a TrackerKey helper or an
 * inline mapOf. Every method routes through the private postTrack, which wraps the three values in
 * a TrackEvent and hands it to TrackManager.instance. The object keeps no state, so the methods
 * can be called in any order and independently.
 */
package com.dalsalor.common.utils.tracker

import com.dalsalor.common.utils.tracker.poster.TrackEvent
import com.dalsalor.common.utils.tracker.poster.TrackManager
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zero.enums.TimeType

object Tracker {
    /**
     * The empty-map default lets parameterless events still pass a non-null params map to
     * TrackEvent, rather than needing a nullable parameter.
     */
    private fun postTrack(eventName: String, eventTitle: String, params: Map<String, Any> = mapOf()) {
        val event = TrackEvent(eventName, eventTitle, params)
        TrackManager.instance.postTrack(event)
    }

    fun newcomerActivitiesSuspensionClickCount() {
        postTrack("newcomer_activities_suspension_click_count", "新人活动悬浮球-点击数")
    }

    fun newcomerActivitiesPopupClickCount() {
        postTrack("newcomer_activities_popup_click_count", "新人活动弹窗-点击数")
    }

    fun personalIncomePageviewCount() {
        postTrack("personal_income_pageview_count", "个人中心-我的收益-点击数")
    }

    fun personalCoinPageviewCount() {
        postTrack("personal_coin_pageview_count", "个人中心-我的平台币-点击数")
    }

    fun personalMemberZoneClickCount() {
        postTrack("personal_member_zone_click_count", "个人中心-会员专区点击数")
    }

    fun personalPageviewVipMemberClickCount() {
        postTrack("personal_pageview_vip_member_click_count", "个人中心-查看会员特权（vip会员）")
    }

    fun homeWelfareCenterEntranceButtonClickCount() {
        postTrack("home_welfare_center_entrance_button_click_count", "首页-福利中心入口-点击数")
    }

    /**
     * investCardParam turns the card type into a single "smcard_type" entry holding that type's
     * label, so every card event carrying a type reports it under the same key.
     */
    fun smcardPageviewCount(type: InvestCardType) {
        postTrack("smcard_pageview_count", "省钱卡-浏览数", TrackerKey.investCardParam(type))
    }

    fun smcardTabButtonClickCount(type: InvestCardType) {
        postTrack("smcard_tab_button_click_count", "省钱卡-tab-点击数", TrackerKey.investCardParam(type))
    }

    /**
     * The service days arrive through investCardParam's vararg, so the map has two entries; for
     * example, NORMAL with 30 gives smcard_type set to the NORMAL label and service_days set to
     * 30.
     */
    fun smcardAmountButtonClickCount(type: InvestCardType, serviceDays: Int) {
        postTrack("smcard_amount_button_click_count", "省钱卡-档位选择-点击数", TrackerKey.investCardParam(type, TrackerKey.SERVICE_DAY to serviceDays))
    }

    fun smcardPaymentButtonClickCount(type: InvestCardType, serviceDays: Int) {
        postTrack("smcard_payment_button_click_count", "省钱卡-支付确认-点击数", TrackerKey.investCardParam(type, TrackerKey.SERVICE_DAY to serviceDays))
    }

    fun smcardDonePageviewCount(type: InvestCardType) {
        postTrack("smcard_done_pageview_count", "省钱卡-购买成功页-浏览数", TrackerKey.investCardParam(type))
    }

    fun smcardDoneCheckButtonClickCount(type: InvestCardType) {
        postTrack("smcard_done_check_button_click_count", "省钱卡-购买成功页-前往查看-点击数", TrackerKey.investCardParam(type))
    }

    fun smcardBanlistButtonClickCount(type: InvestCardType) {
        postTrack("smcard_banlist_button_click_count", "省钱卡-不可用游戏名单-点击数", TrackerKey.investCardParam(type))
    }

    fun smcardOpeningButtonClickCount(type: InvestCardType, serviceDays: Int) {
        postTrack("smcard_opening_button_click_count", "省钱卡-立即开通-点击数", TrackerKey.investCardParam(type, TrackerKey.SERVICE_DAY to serviceDays))
    }

    /**
     * Unlike the other smcard events, this confirm event takes no card type and is posted with the
     * default empty map.
     */
    fun smcardOpeningConfirmButtonClickCount() {
        postTrack("smcard_opening_confirm_button_click_count", "省钱卡-立即开通-老用户确认弹窗-点击数")
    }

    /**
     * openServerParam turns the tab into a date code and adds a fixed tab entry; for example,
     * TOMORROW gives game_openserver_date 3 and classify_1sttab_name 2.
     */
    fun classifyOpenserverListDatebuttonClickCount(timeType: TimeType) {
        postTrack("classify_openserver_list_datebutton_click_count", "找游戏页-开服列表-日期tab-点击数", TrackerKey.openServerParam(timeType))
    }

    /**
     * The map's values are typed Any, which is non-null, so a null gameName must become an empty
     * string before it can go into the map.
     */
    fun classifyOpenserverListHotgameClickCount(gameId: Int, gameName: String?) {
        postTrack("classify_openserver_list_hotgame_click_count", "分类页-开服列表-热门游戏-点击数", mapOf("game_ID" to gameId, "game_name" to (gameName ?: "")))
    }

    /**
     * The three integers are sent unchanged; their meaning is set by the callers, not by this
     * method.
     */
    fun installCheck(gameId: Int, installResult: Int, installCheckTime: Int) {
        postTrack("install_check", "下载安装检查", mapOf("game_ID" to gameId, "install_result" to installResult, "install_check_time" to installCheckTime))
    }

    fun installCheckPassRecord(installCheckPassType: Int) {
        postTrack("install_check_pass_record", "下载安装检查通过记录", mapOf("install_check_pass_type" to installCheckPassType))
    }

    /**
     * All three version popup events share updateVersionParam, so each reports the same two keys:
     * the update type and the current version.
     */
    fun versionPopupPageviewCount(updateType: String) {
        postTrack("version_popup_pageview_count", "版本更新弹窗-浏览量", TrackerKey.updateVersionParam(updateType))
    }

    fun versionPopupCloseButtonClickCount(updateType: String) {
        postTrack("version_popup_close_button_click_count", "版本更新弹窗-取消-按钮-点击数", TrackerKey.updateVersionParam(updateType))
    }

    fun versionPopupPupdateButtonClickCount(updateType: String) {
        postTrack("version_popup_pupdate_button_click_count", "版本更新弹窗-立即更新-按钮-点击数", TrackerKey.updateVersionParam(updateType))
    }
}
