/*
 * Loads purchase records page by page through BuyAccountRecordViewModel, whose LiveData feeds the
 * list. Every record of a page goes to BuyAccountCountDownHelper with updateCountDown, which
 * redraws its row by id, and with a lambda that reloads page 1. Paying asks the server for an H5
 * pay URL, remembers the order in payingId, and on return queries the order's result to open the
 * success or failure page. Cancelling goes through the view model; its action result clears that
 * order's countdown and reloads.
 */
package com.dalsalor.zero.main.buy_account.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.buy_account.BuyAccountRecordBean
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.main.buy_account.helper.BuyAccountCountDownHelper
import com.dalsalor.zero.main.buy_account.viewModel.BuyAccountRecordViewModel
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.transaction.helper.showPage
import com.dalsalor.zero.utils.PayUtil
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityTradeListBinding
import com.dalsalor.zerohly.databinding.ItemBuyAccountRecordBinding

/**
 * 购号记录: my purchases of recycled accounts; one waiting for payment counts down and can be cancelled or paid.
 */
class BuyAccountRecordActivity : BaseBindingActivity<ActivityTradeListBinding>() {

    companion object {
        /**
         * Request code that onActivityResult matches, so only the payment page's return triggers
         * the result query.
         */
        const val REQUEST_PAY = 1002

        fun start(context: Context) {
            context.startActivity(Intent(context, BuyAccountRecordActivity::class.java))
        }
    }

    private val viewModel: BuyAccountRecordViewModel by viewModels()
    private val records = ArrayList<BuyAccountRecordBean>()
    private val adapter = RecordAdapter()
    /**
     * The page number the server last returned. The footer asks for pageNo + 1, so after page 2
     * loads, reaching the footer requests page 3.
     */
    private var pageNo = 1
    /**
     * The order being paid, read when the payment page returns.
     */
    private var payingId = ""

    override fun createBinding() = ActivityTradeListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.titleLayout.setTitle(ResourceUtils.getString(R.string.buy_account_record))
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setFooterCallback { viewModel.getBuyAccountRecord(pageNo + 1) }
    }

    override fun initData() {
        viewModel.getRecordData().observe(this) { model ->
            if (model.isFail) {
                showToast(model.message)
                // A failure keeps any rows already loaded and shows the error view only when
                // nothing has loaded yet.
                if (records.isEmpty()) showErrorView()
                return@observe
            }
            // Taken from the reply, not from the request, so a reload from page 1 resets it.
            pageNo = model.data.pageNo
            adapter.showPage(records, model.data)
            model.data.result.forEach { bean ->
                BuyAccountCountDownHelper.startCountDown(lifecycleScope, ::updateCountDown, { viewModel.getBuyAccountRecord(1) }, bean)
            }
            // The empty check reads records after showPage has applied this page.
            if (records.isEmpty()) {
                showEmptyView(ResourceUtils.getString(R.string.buy_account_record_empty), null)
            } else {
                hideLoadingView()
            }
        }
        // Each result comes as a pair: the action's reply and the order id it was for.
        viewModel.getActionResult().observe(this) { (result, accountBuyId) ->
            showToast(result.message)
            if (result.isSuccess) {
                // The countdown is stopped before the reload, which starts new countdowns for the
                // records it brings back.
                BuyAccountCountDownHelper.cancelCountDown(accountBuyId)
                viewModel.getBuyAccountRecord(1)
            }
        }
        viewModel.getBuyAccountRecord(1)
    }

    /**
     * Retrying from the error view starts over at page 1.
     */
    override fun onRetry() {
        super.onRetry()
        viewModel.getBuyAccountRecord(1)
    }

    private fun updateCountDown(accountBuyId: String) {
        // Rows are found by order id because positions change when pages reload. An id no longer
        // in records gives -1 and is ignored.
        val index = records.indexOfFirst { it.accountBuyId == accountBuyId }
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    private fun pay(bean: BuyAccountRecordBean) {
        val body = BasePresenter.setPostParams(hashMapOf<String, Any>("accountBuyId" to bean.accountBuyId))
        BTApp.getInstances().httpServer.payRecoveryBuyOrder(body).onMain(::showToast) { model ->
            if (model.isFail) {
                showToast(model.message)
            } else {
                // Set only once a pay URL has come back, so the later result query is for the
                // order whose payment page was opened.
                payingId = bean.accountBuyId
                PayUtil.instance.callH5Pay(model.data.payUrl, REQUEST_PAY, this)
            }
        }
    }

    /** Back from the payment page: the order's result tells whether it was paid. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PAY) return
        // The shared GET parameters are copied into the HashMap<String?, Any> that
        // getRecoveryBuyOrderResult takes.
        val params = HashMap<String?, Any>(BasePresenter.setGetParams(hashMapOf<String, Any>("accountBuyId" to payingId)))
        // Any result code leads to this query, so the server's answer decides the outcome. A reply
        // that is not a success, or an order not paid, opens the failure page.
        BTApp.getInstances().httpServer.getRecoveryBuyOrderResult(params).onMain(::showToast) { model ->
            if (model.isSuccess && model.data.isPaid) BuyAccountPaySuccessActivity.start(this) else BuyAccountPayFailedActivity.start(this)
        }
    }

    override fun onDestroy() {
        // Clears every countdown so none calls back into this activity after it is destroyed.
        BuyAccountCountDownHelper.clearAll()
        super.onDestroy()
    }

    private inner class RecordAdapter : LoadMoreAdapter<RecordHolder>() {
        /**
         * Gives LoadMoreAdapter the number of record rows.
         */
        override fun getSize() = records.size

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(ItemBuyAccountRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun bindItem(holder: RecordHolder, position: Int) = holder.bind(records[position])
    }

    private inner class RecordHolder(val binding: ItemBuyAccountRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: BuyAccountRecordBean) {
            binding.tvTitle.text = "${bean.gameName}  ${bean.title}  ${bean.price}"
            binding.tvStatus.text = if (bean.isWaitPay) {
                // waitPayTime is in seconds and is split into minutes and seconds; 125 gives 2 and
                // 5.
                ResourceUtils.getString(R.string.transaction_pending, "${bean.waitPayTime / 60}分${bean.waitPayTime % 60}秒")
            } else {
                bean.statusText
            }
            binding.layoutWaitPay.visibility = if (bean.isWaitPay) View.VISIBLE else View.GONE
            binding.btnCancel.setOnClickListener {
                // The order is read from records at click time through the dispatched position,
                // not from the bean captured when the row was bound.
                ClickDispatcher.dispatch(this) { viewModel.deleteBuyAccountRecord(records[it].accountBuyId) }
            }
            binding.btnPay.setOnClickListener { ClickDispatcher.dispatch(this) { pay(records[it]) } }
            // Notify is turned off for every bound order and on again only for one waiting for
            // payment. A row that has left that state then gets no more countdown redraws.
            BuyAccountCountDownHelper.disableNotify(bean.accountBuyId)
            if (bean.isWaitPay) BuyAccountCountDownHelper.enableNotify(bean.accountBuyId)
        }
    }
}
