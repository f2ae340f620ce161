/*
 * Inflates the success layout through createBinding and gives the title bar a
 * PaySuccessTitleListener. Going back runs backToRecords in the shared base, and handleTitleBack
 * exposes that call statically with the activity passed in.
 */
package com.dalsalor.zero.main.buy_account.activity

import android.content.Context
import android.content.Intent
import com.dalsalor.zerohly.databinding.BuyAccountPaySuccessBinding

/**
 * 买号支付成功页: back (title or key) returns to my recycled-account purchase records.
 */
class BuyAccountPaySuccessActivity : BuyAccountPayResultActivity<BuyAccountPaySuccessBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyAccountPaySuccessActivity::class.java))
        }

        @JvmStatic
        fun handleTitleBack(activity: BuyAccountPaySuccessActivity) = activity.backToRecords()
    }

    override fun createBinding() = BuyAccountPaySuccessBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setOnTitleListener(PaySuccessTitleListener(this))
    }
}
