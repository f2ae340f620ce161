/*
 * Holds the parameter key names and builds the parameter maps that Tracker attaches to events,
 * turning enums into the values sent with them. Public keys can be used directly by callers, while
 * private keys are reachable only through the builder functions.
 */
package com.dalsalor.common.utils.tracker

import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zero.enums.TimeType

object TrackerKey {
    const val INVEST_CARD = "smcard_type"
    const val SERVICE_DAY = "service_days"
    const val GAME_ID = "game_ID"
    const val GAME_NAME = "game_name"

    /**
     * 1 昨日、2 今日、3 明日
     */
    private const val OPEN_SERVER_DATE = "game_openserver_date"

    private const val OPEN_SERVER_TYPE = "classify_1sttab_name"

    const val INSTALL_RESULT = "install_result"
    const val INSTALL_CHECK_TIME = "install_check_time"
    const val INSTALL_CHECK_PASS_TYPE = "install_check_pass_type"

    private const val UPDATE_TYPE = "verson_renew_type"
    private const val CURRENT_VERSION = "current_version_type"

    /**
     * The extra pairs are spread after the fixed entries, and mapOf keeps the last value for a
     * repeated key, so an extra GAME_ID pair would replace id.
     */
    fun gameParam(id: String, name: String, vararg extra: Pair<String, Any>): Map<String, Any> {
        return mapOf(GAME_ID to id, GAME_NAME to name, *extra)
    }

    /**
     * The when is used as an expression with no else branch, so adding an InvestCardType constant
     * stops this from compiling until a label is given.
     */
    fun investCardParam(type: InvestCardType, vararg extra: Pair<String, Any>): Map<String, Any> {
        return mapOf(INVEST_CARD to when(type) {
            InvestCardType.ZERO -> "零氪省钱卡"
            InvestCardType.SUPER -> "超级省钱卡"
            InvestCardType.NORMAL -> "普通省钱卡"
        }, *extra)
    }

    /**
     * 开服列表参数：日期 tab 取值及按日期的一级 tab
     */
    fun openServerParam(type: TimeType): Map<String, Any> {
        // The codes follow the note on OPEN_SERVER_DATE (1, 2, 3), and OPEN_SERVER_TYPE is always
        // sent as 2, whatever the type.
        return mapOf(OPEN_SERVER_DATE to when(type) {
           TimeType.YESTERDAY -> 1
           TimeType.TODAY -> 2
           TimeType.TOMORROW -> 3
        }, OPEN_SERVER_TYPE to 2)
    }

    /**
     * 版本弹窗
     */
    fun updateVersionParam(updateType: String): Map<String, Any> {
        // updateType is passed through unchanged, and the current version is a fixed literal, not
        // one read at runtime.
        return mapOf(UPDATE_TYPE to updateType, CURRENT_VERSION to "1.13.0")
    }
}
