package com.dalsalor.zero.main.buy_account.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zerohly.databinding.BuyAccountPaySuccessBinding

/**
 * 买号支付成功页: back (title or key) returns to my recycled-account purchase records.
 */
class BuyAccountPaySuccessActivity : BaseBindingActivity<BuyAccountPaySuccessBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyAccountPaySuccessActivity::class.java))
        }

        /** Back to the purchase records: the one below if it is there, else a new one. */
        @JvmStatic
        fun handleTitleBack(activity: BuyAccountPaySuccessActivity) {
            val stack = AppUtils.getActivityStack()
            if (stack.getOrNull(stack.size - 2) !is BuyAccountRecordActivity) BuyAccountRecordActivity.start(activity)
            activity.finish()
        }
    }

    override fun createBinding() = BuyAccountPaySuccessBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(PaySuccessTitleListener(this))
    }

    override fun initData() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleTitleBack(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
