/*
 * Named rebate status codes. The values skip 1, 6, 7 and 8, so mapping must use status, not the
 * ordinal.
 */
package com.dalsalor.zero.enums

enum class RebateType(val status: Int) {
    /**
     * 全部
     */
    ALL(0),

    /**
     * 待审核的时候
     */
    REVIEW_PLATFORM(2),

    /**
     * 审核成功
     */
    REVIEW_GAME(3),

    /**
     * 已发放
     */
    GIVEN(4),

    /**
     * 待发放
     */
    WAIT_GIVE(5),

    /**
     * 已失效
     */
    APPEND(9),
}
