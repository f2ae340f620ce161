/*
 * Shows the payment-success result page. During view setup it posts an empty object tagged
 * "refresh_transaction_wait_pay" on the default EventBus, so subscribers can reload the
 * pending-payment list. The check-record button starts TransactionRecordActivity, then finishes
 * every stack entry above the highest-indexed TransactionMainActivity, or just this page if none
 * exists.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent

import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.utils.AppUtils

import org.simple.eventbus.EventBus

import com.dalsalor.zerohly.databinding.TransactionPaySuccessBinding

/**
 * 交易支付结果-成功页面
 */
class TransactionPaySuccessActivity : BaseBindingActivity<TransactionPaySuccessBinding>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TransactionPaySuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): TransactionPaySuccessBinding {
        return TransactionPaySuccessBinding.inflate(layoutInflater)
    }

    override fun initData() = Unit

    override fun initViewProperty() {
        //刷新待支付交易列表
        EventBus.getDefault().post(Any(), "refresh_transaction_wait_pay")
        binding.btnCheckRecord.setOnClickListener {
            TransactionRecordActivity.start(this)
            finishActivitiesAboveMain()
        }
    }

    /**
     * 关闭最后一个TransactionMainActivity之上的页面，不存在时关闭当前页面
     */
    fun finishActivitiesAboveMain() {
        val activities = AppUtils.getActivityStack()
        var index = -1
        // Walks the indices in reverse, so the match taken is the TransactionMainActivity with the
        // largest index.
        for (revIndex in activities.indices.reversed()) {
            if (activities[revIndex] is TransactionMainActivity) {
                index = revIndex
                break
            }
        }
        // Only entries strictly after index are finished. For example, in [Main, B, Success],
        // index 0 closes B and Success.
        if (index > -1) {
            var position = 0
            activities.forEach {
                if (position > index) {
                    it.finish()
                }
                position++
            }
        } else {
            finish()
        }
    }
}
