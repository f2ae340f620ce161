/*
 * Shows the outcome of an exchange: it reads the WithdrawResultBean from the DATA extra, puts its
 * ttb value into a formatted message, and closes when the button is tapped.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.withdraw.WithdrawResultBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityExchangeResultBinding

class ExchangeResultActivity : BaseBindingActivity<ActivityExchangeResultBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GGSMD.transformSecondResultPageViewCount()
    }

    override fun createBinding(): ActivityExchangeResultBinding {
        return ActivityExchangeResultBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // If the extra is missing, the count text is left as laid out and nothing else changes.
        val resultBean = intent.getParcelableExtra<WithdrawResultBean>(DATA) ?: return

        // The string resource is parsed as HTML, so any markup around the inserted count is
        // rendered as styling.
        binding.tvCount.text = Html.fromHtml(
            getString(R.string.your_currency_count, resultBean.ttb)
        )
    }

    override fun initViewProperty() {
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        // Only finishes; nothing is sent back to the exchange page, which already finished itself.
        finish()
    }

    companion object {

        /**
         * This key must match the one jump uses when ExchangeCurrencyActivity passes the result.
         */
        const val DATA = "data"

        @JvmStatic
        fun jump(context: Context, data: WithdrawResultBean) {
            context.startActivity(
                Intent(context, ExchangeResultActivity::class.java).apply {
                    putExtra(DATA, data)
                }
            )
        }
    }
}
