/*
 * Lists the user's accounts put up for sale, one page at a time, from getUserSoldAccountSales.
 * Listing changes post the listing's id together with a type constant from
 * TransactionRecordActivity: cancelSale posts CANCEL_REVIEW, OFF_SHELF or DELETE_TRANSACTION to
 * cancelAccountSale, and the price dialog posts UPDATE_PRICE to updateAccountPrice. After any
 * successful change the list reloads from page 1. The first and sixth buttons both open the
 * listing's web page.
 */
package com.dalsalor.zero.main.transaction.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.transaction.TransactionSellBean
import com.dalsalor.zero.main.transaction.activity.TransactionRecordActivity
import com.dalsalor.zero.main.transaction.adapter.TransactionSellAdapter
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.transaction.helper.showPage
import com.dalsalor.zero.main.transaction.helper.tradePageParams
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTransactionListBinding
import listener.SellItemClickListener

/**
 * 交易记录-我卖出的: my accounts for sale by status, with cancel review, off shelf, price change and delete.
 */
class TransactionSellFragment : BTBaseFragment(), SellItemClickListener {

    companion object {
        fun newInstance() = TransactionSellFragment()
    }

    private lateinit var binding: FragmentTransactionListBinding
    private val items = ArrayList<TransactionSellBean>()
    /**
     * The adapter reads the items list and reports button taps back to this fragment as the
     * SellItemClickListener.
     */
    private val adapter = TransactionSellAdapter(items, this)
    /**
     * The pageNo of the last page the server returned. The footer asks for pageNo + 1.
     */
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTransactionListBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setFooterCallback { load(pageNo + 1) }
        return onCreateView(binding.root)
    }

    override fun lazyLoad() = load(1)

    override fun onRetry() {
        super.onRetry()
        load(1)
    }

    private fun load(page: Int) {
        BTApp.getInstances().httpServer.getUserSoldAccountSales(tradePageParams(page))
            .loadPage(page, ::showToast, ::showErrorView) { model ->
            pageNo = model.data.pageNo
            adapter.showPage(items, model.data)
            // Only an empty list as a whole shows the empty view. An empty later page keeps the
            // rows already shown.
            if (items.isEmpty()) showEmptyView(ResourceUtils.getString(R.string.transaction_no_record), null) else hideLoadingView()
        }
    }

    /** Takes the sale off by type (cancel review, delete, off shelf), then reloads the list. */
    private fun cancelSale(position: Int, type: Int) {
        // The type decides what the server does to the listing, such as cancel the review, take it
        // off the shelf or delete it.
        val params = hashMapOf<String, Any>("id" to items[position].id, "type" to type)
        BTApp.getInstances().httpServer.cancelAccountSale(BasePresenter.setPostParams(params)).onMain(::showToast) {
            // The server's message is toasted on success and on failure. Only a success reloads
            // page 1, so the row shows its new status and paging starts over.
            showToast(it.message)
            if (it.isSuccess) load(1)
        }
    }

    override fun onFirstButton(position: Int) {
        WebActivity.jump(requireContext(), "https://share.trade.example/accountTradeSale/detail/${items[position].id}")
    }

    /**
     * The second button withdraws a listing that is under review.
     */
    override fun onSecondButton(position: Int) = cancelSale(position, TransactionRecordActivity.CANCEL_REVIEW)

    /**
     * The third button takes the listing off the shelf.
     */
    override fun onThirdButton(position: Int) = cancelSale(position, TransactionRecordActivity.OFF_SHELF)

    /** 修改价格 */
    override fun onFourthButton(position: Int) {
        val input = EditText(requireContext()).apply {
            // A numeric keyboard that allows a decimal point, so a price such as 12.5 can be
            // typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // The field starts with the listing's current price.
            setText(items[position].price)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.update_price)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val params = hashMapOf<String, Any>("id" to items[position].id, "price" to input.text.toString(),
                    "type" to TransactionRecordActivity.UPDATE_PRICE)
                // The price is sent as the typed text, together with UPDATE_PRICE as the type.
                BTApp.getInstances().httpServer.updateAccountPrice(BasePresenter.setPostParams(params)).onMain(::showToast) {
                    showToast(it.message)
                    if (it.isSuccess) load(1)
                }
            }
            .show()
    }

    /**
     * The fifth button deletes the listing through the same call that cancels it.
     */
    override fun onFifthButton(position: Int) = cancelSale(position, TransactionRecordActivity.DELETE_TRANSACTION)

    /**
     * The sixth button behaves exactly like the first and opens the detail page.
     */
    override fun onSixthButton(position: Int) = onFirstButton(position)
}
