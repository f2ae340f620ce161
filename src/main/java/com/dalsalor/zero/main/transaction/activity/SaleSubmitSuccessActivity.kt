/*
 * Shows the screen that follows a sale submission; jump starts it and passes the sale id as a
 * string extra. On creation it closes any open SaleAccountActivity, TransactionAccountActivity and
 * TransactionGameActivity. Its detail button opens the web detail page for that id and then closes
 * this screen.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zerohly.databinding.SaleSubmitSuccessBinding

class SaleSubmitSuccessActivity : BaseBindingActivity<SaleSubmitSuccessBinding>() {
    companion object{

        const val DATA = "data"

        @JvmStatic
        fun jump(context: Context, id: String){
            val intent = Intent(context, SaleSubmitSuccessActivity::class.java)
            intent.putExtra(DATA, id)

            context.startActivity(intent)
        }
    }


    override fun createBinding(): SaleSubmitSuccessBinding {
        return SaleSubmitSuccessBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initViewProperty() {
        binding.detailButton.setOnClickListener {
            // A missing extra leaves an empty id segment at the end of the URL instead of putting
            // "null" into the path.
            val id = intent.getStringExtra(DATA)
            val url = "https://share.trade.example/accountTradeSale/detail/${id ?: ""}"
            WebActivity.jump(this, url)
            finish()
        }
    }

    fun finishTradeActivities() {
        // The loop walks a copy of the stack, so activities removed while finishing do not disturb
        // it. Activities that are already finishing are skipped.
        for (activity in AppUtils.getActivityStack().toList()) {
            if (!activity.isFinishing &&
                (activity is SaleAccountActivity || activity is TransactionAccountActivity
                        || activity is TransactionGameActivity
                        )){
                activity.finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posting to the root view puts the cleanup in a later main-thread message, so the earlier
        // screens close only after this activity's onCreate has finished.
        binding.root.post {
            finishTradeActivities()
        }
    }
}
