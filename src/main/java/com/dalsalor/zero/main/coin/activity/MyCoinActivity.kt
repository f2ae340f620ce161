/*
 * Shows the user's coin balance and opens ConsumeDetailActivity when the detail entry is tapped;
 * the back button closes the screen.
 */
package com.dalsalor.zero.main.coin.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.databinding.MyCoinBinding

class MyCoinActivity : BaseBindingActivity<MyCoinBinding>() {

    override fun createBinding(): MyCoinBinding = MyCoinBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun jump(context: Context) {
            // With no network, jump returns without starting the screen and takes no further
            // action here.
            if (!NetworkUtils.checkAvailable(context)) {
                return
            }

            val starter = Intent(context, MyCoinActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initData() {}

    private fun openConsumeDetail(v: View) {
        ConsumeDetailActivity.jump(this)
    }

    override fun initViewProperty() {
        val userData = UserManager.getInstance().userData
        // Shows 0 when there is no user data or no amount.
        val ttbAmount = userData?.ttbAmount ?: 0L
        binding.coinAmount.text = ttbAmount.toString()

        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() {
                finish()
            }
        })

        // Leads straight to ConsumeDetailActivity, whose jump does no network check.
        binding.consumeDetail.setOnClickListener { openConsumeDetail(it) }
    }
}
