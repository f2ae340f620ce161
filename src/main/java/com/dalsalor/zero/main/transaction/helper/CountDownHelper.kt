/*
 * Keeps one per-second countdown coroutine per purchase id in a shared map. Each coroutine lowers
 * the bean's waitPayTime, calls updateId on the main thread while that id's notify flag is set,
 * and calls refresh once the time reaches zero. The notify setters only change entries that
 * already exist, so enableNotify must come after startCountDown.
 */
package com.dalsalor.zero.main.transaction.helper

import com.dalsalor.zero.bean.transaction.TransactionBuyBean
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CountDownHelper {
    private val jobs = ConcurrentHashMap<String, CountDownJob>()

    fun disableNotify(accountBuyId: String) {
        jobs[accountBuyId]?.isNotify = false
    }

    fun enableNotify(accountBuyId: String) {
        jobs[accountBuyId]?.isNotify = true
    }

    fun clear() {
        jobs.values.forEach { it.job?.cancel() }
        jobs.clear()
    }

    fun cancelCountDown(accountBuyId: String) {
        jobs[accountBuyId]?.job?.cancel()
        jobs.remove(accountBuyId)
    }

    fun startCountDown(
        lifecycleScope: CoroutineScope,
        updateId: (String) -> Unit,
        refresh: () -> Unit,
        buyBean: TransactionBuyBean,
    ) {
        // Only beans waiting for payment get a countdown; for any other bean, an existing job for
        // its id is left running.
        if (!buyBean.isWaitPay) return
        val job = jobs[buyBean.accountBuyId]?.job
        job?.cancel()
        val countDownJob = lifecycleScope.launch {
            // The remaining time is counted down from the value read at start
            var waitPayTime = buyBean.waitPayTime
            // Ticks until the bean's time reaches zero: a start of 3 gives three ticks, then
            // refresh.
            while (buyBean.waitPayTime > 0) {
                withContext(Dispatchers.Main) {
                    val job1 = jobs[buyBean.accountBuyId]
                    if (job1?.isNotify == true) {
                        updateId.invoke(buyBean.accountBuyId)
                    }
                }
                delay(1000)
                waitPayTime--
                buyBean.waitPayTime = waitPayTime
            }
            withContext(Dispatchers.Main) {
                refresh.invoke()
            }
        }
        // The new entry starts with isNotify false, so a restart mutes updates until enableNotify
        // runs again.
        jobs[buyBean.accountBuyId] = CountDownJob(countDownJob)
    }
}
