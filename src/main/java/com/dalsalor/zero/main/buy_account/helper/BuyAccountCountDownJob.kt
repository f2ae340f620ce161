package com.dalsalor.zero.main.buy_account.helper

import kotlinx.coroutines.Job

/**
 * 购号倒计时类
 *
 * @constructor 创建购号倒计时对象
 *
 * @property job 协程
 * @property isNotify 是否刷新通知， 默认不刷新
 */
data class BuyAccountCountDownJob(
    val job: Job,
    var isNotify: Boolean = false
) {

}
