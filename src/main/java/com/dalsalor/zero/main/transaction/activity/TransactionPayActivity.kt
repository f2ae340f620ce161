/*
 * Shows the purchase order named by the buyTradeNo extra and lets the user pay it. pay posts the
 * order number and hands the returned payUrl to PayUtil.callH5Pay under REQUEST_PAY. When a result
 * with that request code comes back, checkResult asks the server for the order's result and opens
 * the success page or the failure page, then closes this one. Loading the detail and checking the
 * result both use the same buyTradeNo query.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.utils.PayUtil
import com.dalsalor.zerohly.databinding.ActivityTransactionPayBinding

/**
 * 订单支付: an account purchase order; paying opens its payment page outside the app, and on return the order's
 * result decides between the success and the failure page.
 */
class TransactionPayActivity : BaseBindingActivity<ActivityTransactionPayBinding>() {

    companion object {
        const val BUY_TRADE_NO = "buyTradeNo"
        /**
         * This is the request code the payment page is started with. onActivityResult only checks
         * the order for results carrying it.
         */
        const val REQUEST_PAY = 1001

        fun start(context: Context, buyTradeNo: String) {
            context.startActivity(Intent(context, TransactionPayActivity::class.java).putExtra(BUY_TRADE_NO, buyTradeNo))
        }
    }

    /**
     * If the extra is missing this is an empty string, and it is still sent as buyTradeNo.
     */
    private val buyTradeNo by lazy { intent.getStringExtra(BUY_TRADE_NO) ?: "" }

    override fun createBinding() = ActivityTransactionPayBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.btnPay.setOnClickListener { pay() }
    }

    override fun initData() = loadOrder()

    override fun onRetry() {
        super.onRetry()
        loadOrder()
    }

    /**
     * A new map is built for each call, holding the default query params plus buyTradeNo.
     */
    private fun params(): MutableMap<String?, Any> = HashMap(BasePresenter.setGetParams(hashMapOf<String, Any>("buyTradeNo" to buyTradeNo)))

    private fun loadOrder() {
        BTApp.getInstances().httpServer.getAccountBuyOrderDetail(params())
            .loadPage(1, ::showToast, ::showErrorView) { model ->
            binding.tvTitle.text = model.data.title
            binding.tvGameName.text = model.data.gameName
            binding.tvPrice.text = model.data.price
            hideLoadingView()
        }
    }

    private fun pay() {
        val body = BasePresenter.setPostParams(hashMapOf<String, Any>("buyTradeNo" to buyTradeNo))
        // A network error only toasts. A failed answer toasts its message. Otherwise the payment
        // page is opened with REQUEST_PAY, so its return reaches onActivityResult.
        BTApp.getInstances().httpServer.payAccountBuyOrder(body).onMain(::showToast) { model ->
            if (model.isFail) showToast(model.message) else PayUtil.instance.callH5Pay(model.data.payUrl, REQUEST_PAY, this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not read here. Any return carrying REQUEST_PAY triggers the
        // check.
        if (requestCode == REQUEST_PAY) checkResult()
    }

    /** Back from the payment page: the order's result, not the page's, tells whether it was paid. */
    private fun checkResult() {
        // The answer must succeed and report isPaid to count as paid. A failed answer or an unpaid
        // order opens the failure page. A network error only toasts and leaves this page open.
        BTApp.getInstances().httpServer.getAccountBuyOrderResult(params()).onMain(::showToast) { model ->
            if (model.isSuccess && model.data.isPaid) {
                TransactionPaySuccessActivity.start(this)
            } else {
                TransactionPayFailedActivity.start(this)
            }
            // This page closes after either result page opens, so going back does not return to
            // the paid order.
            finish()
        }
    }
}
