/*
 * Lists one direction of red-packet records, chosen by the is_receive argument: received records
 * are requested with type 1 and sent ones with type 2, both through params. Pages of PAGE_SIZE are
 * loaded on first show (lazyLoad), on retry, and when the adapter's footer asks for the next page.
 * The records list is shared with the adapter, and showPage updates both together. The total for
 * the header is fetched each time a first page arrives.
 */
package com.dalsalor.zero.main.im.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.RedPacketRecordAdapter
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zero.bean.im.RedPacketRecordHeaderBean
import com.dalsalor.zero.main.transaction.helper.loadPage
import com.dalsalor.zero.main.transaction.helper.onMain
import com.dalsalor.zero.main.transaction.helper.showPage
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTransactionListBinding

/** 红包记录: the red packets the player received (type 1) or sent (type 2), their total on top, a page at a time. */
class RedPacketRecordFragment : BTBaseFragment() {

    companion object {
        private const val ARG_RECEIVE = "is_receive"
        private const val PAGE_SIZE = 20

        /**
         * The flag must be set here: isReceive reads it through requireArguments, which throws for
         * a fragment created without arguments.
         */
        fun newInstance(isReceive: Boolean) = RedPacketRecordFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_RECEIVE, isReceive) }
        }
    }

    private val isReceive by lazy { requireArguments().getBoolean(ARG_RECEIVE) }
    private val records = ArrayList<RedPacketRecordBean>()
    private val adapter by lazy { RedPacketRecordAdapter(records, isReceive) }
    /**
     * The last page number the server returned; the footer requests pageNo + 1.
     */
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTransactionListBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setFooterCallback { load(pageNo + 1) }
        return onCreateView(binding.root)
    }

    override fun lazyLoad() {
        // Each tab makes its own GGSMD call before its first load.
        if (isReceive) GGSMD.impageAllgetpacketRecordViews() else GGSMD.impageAllsetpacketRecordViews()
        load(1)
    }

    override fun onRetry() {
        super.onRetry()
        load(1)
    }

    private fun params(vararg others: Pair<String, Any>) =
        BasePresenter.setGetParams(hashMapOf("type" to (if (isReceive) 1 else 2), *others))

    private fun load(page: Int) {
        BTApp.getInstances().httpServer.getRedPacketRecordPage(params("pageNo" to page, "pageSize" to PAGE_SIZE))
            .loadPage(page, ::showToast, ::showErrorView) { model ->
                val data = model.data ?: return@loadPage
                // Taken from the response rather than from page, so the next footer request
                // follows the page the server reports.
                pageNo = data.pageNo
                adapter.showPage(records, data)
                // Emptiness is judged after showPage has updated records.
                if (records.isEmpty()) showEmptyView(ResourceUtils.getString(R.string.no_red_packet_record), null) else hideLoadingView()
                // asked after the first page, so that the head does not show the load-more footer before it
                if (page == 1) loadTotal()
            }
    }

    private fun loadTotal() {
        BTApp.getInstances().httpServer.getRedPacketRecordTotal(params()).onMain(::showToast) { model ->
            val total = model.data
            // The header is set only for a successful response that carries data; anything else
            // shows the model's message as a toast.
            if (model.isSuccess && total != null) adapter.header = RedPacketRecordHeaderBean(total.ttb) else showToast(model.message)
        }
    }
}
