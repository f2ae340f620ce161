package com.dalsalor.zero.main.buy_account.activity

import android.view.KeyEvent
import androidx.viewbinding.ViewBinding
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.utils.AppUtils

/**
 * 买号支付结果页 (success or failure): back (title or key) returns to my recycled-account purchase records.
 */
abstract class BuyAccountPayResultActivity<B : ViewBinding> : BaseBindingActivity<B>() {

    /** Back to the purchase records: the one below if it is there, else a new one. */
    fun backToRecords() {
        val stack = AppUtils.getActivityStack()
        if (stack.getOrNull(stack.size - 2) !is BuyAccountRecordActivity) BuyAccountRecordActivity.start(this)
        finish()
    }

    override fun initData() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToRecords()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
