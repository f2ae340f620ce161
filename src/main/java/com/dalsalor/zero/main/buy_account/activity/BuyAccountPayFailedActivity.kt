/*
 * Supplies its binding through createBinding and gives its title bar a PayFailedTitleListener. The
 * return itself is done by backToRecords in BuyAccountPayResultActivity. handleTitleBack exposes
 * that as a static entry point that receives the activity.
 */
package com.dalsalor.zero.main.buy_account.activity

import android.content.Context
import android.content.Intent
import com.dalsalor.zerohly.databinding.BuyAccountPayFailedBinding

/**
 * 买号支付失败页: back (title or key) returns to my recycled-account purchase records.
 */
class BuyAccountPayFailedActivity : BuyAccountPayResultActivity<BuyAccountPayFailedBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyAccountPayFailedActivity::class.java))
        }

        @JvmStatic
        fun handleTitleBack(activity: BuyAccountPayFailedActivity) = activity.backToRecords()
    }

    override fun createBinding() = BuyAccountPayFailedBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(PayFailedTitleListener(this))
    }
}
