/*
 * Lists the orders the user has bought, one page at a time, from getUserBoughtAccountSales. The
 * fragment is registered on the EventBus from onCreate to onDestroy, and both subscribed tags
 * reload page 1. Each loaded page starts a CountDownHelper countdown for every bean in it, tied to
 * lifecycleScope. A tick redraws that order's row through a payload, and the end of a countdown
 * reloads page 1. The BuyItemClickListener buttons open the listing's web page, show the second
 * password or the login method, cancel an order or open its payment page.
 */
package com.dalsalor.zero.main.transaction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.transaction.TransactionBuyBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.main.transaction.activity.TransactionPayActivity
import com.dalsalor.zero.main.transaction.adapter.TransactionBuyAdapter
import com.dalsalor.zero.main.transaction.helper.CountDownHelper
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.transaction.helper.showPage
import com.dalsalor.zero.main.transaction.helper.tradePageParams
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTransactionListBinding
import listener.BuyItemClickListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 交易记录-我买到的: my bought accounts, an order waiting for payment counting down with cancel and pay buttons.
 */
class TransactionBuyFragment : BTBaseFragment(), BuyItemClickListener {

    companion object {
        fun newInstance() = TransactionBuyFragment()
    }

    private lateinit var binding: FragmentTransactionListBinding
    private val items = ArrayList<TransactionBuyBean>()
    /**
     * The adapter reads the items list and reports button taps back to this fragment as the
     * BuyItemClickListener.
     */
    private val adapter = TransactionBuyAdapter(items, this)
    /**
     * The pageNo of the last page the server returned. The footer asks for pageNo + 1.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment stays registered until onDestroy, so refresh events reach it for as long as
        // it exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionListBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setFooterCallback { load(pageNo + 1) }
        return onCreateView(binding.root)
    }

    /**
     * The first load waits for lazyLoad rather than happening when the view is created.
     */
    override fun lazyLoad() = load(1)

    override fun onRetry() {
        super.onRetry()
        load(1)
    }

    /** A paid, cancelled or new order changes the list. */
    @Subscriber(tag = "refresh_transaction_wait_pay")
    fun onWaitPayChanged(any: Any) = load(1)

    /**
     * A change to the market, such as a new order, also reloads this list from page 1.
     */
    @Subscriber(tag = "refresh_transaction")
    fun onTransactionChanged(any: Any) = load(1)

    private fun load(page: Int) {
        BTApp.getInstances().httpServer.getUserBoughtAccountSales(tradePageParams(page))
            .loadPage(page, ::showToast, ::showErrorView) { model ->
            pageNo = model.data.pageNo
            adapter.showPage(items, model.data)
            // A countdown is requested for every bean in the page just fetched. Each one ticks
            // through updateCountDown and, when it ends, reloads the list from page 1.
            model.data.result.forEach { bean ->
                CountDownHelper.startCountDown(lifecycleScope, ::updateCountDown, { load(1) }, bean)
            }
            // This is checked after showPage, so only an empty list as a whole shows the empty
            // view. A later empty page leaves earlier rows visible.
            if (items.isEmpty()) showEmptyView(ResourceUtils.getString(R.string.transaction_no_record), null) else hideLoadingView()
        }
    }

    /** A tick of an order's countdown redraws only its status text. */
    private fun updateCountDown(accountBuyId: String) {
        val index = items.indexOfFirst { it.accountBuyId == accountBuyId }
        // The accountBuyId is passed as the payload so the adapter can redraw just part of the
        // row. A countdown for an order no longer listed gives an index of -1 and is skipped.
        if (index >= 0) adapter.notifyItemChanged(index, accountBuyId)
    }

    override fun onFirstButton(position: Int) {
        WebActivity.jump(requireContext(), "https://share.trade.example/accountTradeSale/detail/${items[position].id}")
    }

    override fun showSecondPassword(position: Int) {
        // The dialog shows the order's second password with only a confirm button.
        CommonDialog.Builder(requireContext())
            .setMessage(ResourceUtils.getString(R.string.second_password, items[position].secondPassword))
            .setNegativeButton(ResourceUtils.getString(R.string.confirm))
            .show()
    }

    override fun showLoginMethod() {
        CommonDialog.Builder(requireContext())
            .setTitle(ResourceUtils.getString(R.string.login_method))
            .setMessage(ResourceUtils.getString(R.string.login_method_content))
            .setNegativeButton(ResourceUtils.getString(R.string.confirm))
            .show()
    }

    /** 取消订单 */
    override fun onThirdButton(position: Int) {
        // The bean is taken before the request, so the countdown cancelled later belongs to this
        // order even if the list changes meanwhile.
        val bean = items[position]
        val body = BasePresenter.setPostParams(hashMapOf<String, Any>("buyTradeNo" to bean.buyTradeNo))
        BTApp.getInstances().httpServer.cancelAccountBuyOrder(body).onMain(::showToast) {
            // The server's message is toasted either way. On success, that order's countdown is
            // cancelled before the list reloads from page 1.
            showToast(it.message)
            if (it.isSuccess) {
                CountDownHelper.cancelCountDown(bean.accountBuyId)
                load(1)
            }
        }
    }

    /** 去支付 */
    override fun onFifthButton(position: Int) {
        // The payment page receives the order's buyTradeNo. A paid order later arrives here
        // through the refresh events.
        TransactionPayActivity.start(requireContext(), items[position].buyTradeNo)
    }

    override fun onDestroy() {
        // Unregistering matches the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
