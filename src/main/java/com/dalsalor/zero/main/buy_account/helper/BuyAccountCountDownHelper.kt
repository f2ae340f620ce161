package com.dalsalor.zero.main.buy_account.helper

import com.dalsalor.zero.bean.buy_account.BuyAccountRecordBean
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 购号倒计时管理类
 */
object BuyAccountCountDownHelper {

    private val jobs = ConcurrentHashMap<String, BuyAccountCountDownJob>()

    /**
     * 禁止该条购号订单的刷新通知
     *
     * @param accountBuyId 购号id
     */
    fun disableNotify(accountBuyId: String) {
        jobs[accountBuyId]?.isNotify = false
    }

    /**
     * 打开该条购号订单的刷新通知
     *
     * @param accountBuyId 购号id
     */
    fun enableNotify(accountBuyId: String) {
        jobs[accountBuyId]?.isNotify = true
    }

    /**
     * 清空所有购号的倒计时
     */
    fun clearAll() {
        // Running jobs are cancelled before their entries are removed, so they call neither updateId
        // nor refresh.
        jobs.values.forEach { it.job?.cancel() }
        jobs.clear()
    }

    /**
     * 取消该条购号订单的倒计时
     *
     * @param accountBuyId 购号id
     */
    fun cancelCountDown(accountBuyId: String) {
        jobs[accountBuyId]?.job?.cancel()
        jobs.remove(accountBuyId)
    }

    /**
     * 开启该条购号订单的倒计时
     *
     * @param lifecycleScope 生命周期协程范围
     * @param updateId 更新的id回调
     * @param refresh 刷新回调
     * @param buyBean 购号订单
     */
    fun startCountDown(lifecycleScope: CoroutineScope, updateId: (String) -> Unit, refresh: () -> Unit, buyBean: BuyAccountRecordBean) {
        if (!buyBean.isWaitPay) return

        // Cancel any earlier countdown for this order so two loops don't both decrement it.
        jobs[buyBean.accountBuyId]?.job?.cancel()
        val job = lifecycleScope.launch {
            var countdown = buyBean.waitPayTime

            // Each tick writes the remaining time back into the bean. For example, a waitPayTime
            // of 3 gives three one-second ticks, then refresh.
            while(buyBean.waitPayTime > 0){
                withContext(Dispatchers.Main) {
                    val recordBean = jobs[buyBean.accountBuyId]
                    if (recordBean?.isNotify == true) {
                        updateId(buyBean.accountBuyId)
                    }
                }
                delay(1000)
                countdown -= 1
                buyBean.waitPayTime = countdown
            }
            withContext(Dispatchers.Main) {
                refresh()
            }
        }
        // The new entry starts with isNotify false, so updateId is called only after enableNotify,
        // and a restart resets it to false.
        jobs[buyBean.accountBuyId] = BuyAccountCountDownJob(job)
    }
}
