/*
 * Shows a paged list of transactions for one game, loaded through GameInfoViewModel. lazyLoad
 * reads the game id that newInstance stored in the arguments and requests page 1. The footer's
 * load-more callback requests pageNo + 1, and retry requests page 1 again. Every response arrives
 * through transactionLiveData in onTransactionsLoaded. That method clears the shared transactions
 * list on page 1, appends on later pages, and switches between the content, empty and error views.
 * The adapter holds that same list instance, so mutating it and calling notifyDataSetChanged is
 * what refreshes the rows.
 */
package com.dalsalor.zero.main.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import listener.OnLoadMoreListener
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.transaction.TransactionBean
import com.dalsalor.zero.main.game.adapter.TransactionAdapter
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.main.transaction.view.SortSpacingDecoration
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentGameTransactionBinding
import app.layout.ext.LayoutManagerFactory
import app.layout.ext.ResourceUtils

class GameTransactionFragment : BTBaseFragment() {

    private val viewModel : GameInfoViewModel by viewModels()
    private lateinit var binding: FragmentGameTransactionBinding
    private val transactions = mutableListOf<TransactionBean>()
    /**
     * Stays 0 until lazyLoad reads the "game_id" argument, so any request made before that uses 0.
     */
    private var gameId = 0
    /**
     * Last page number the server returned, and only responses update it. After a failed load-more
     * it is unchanged, so the next load-more asks for the same page again.
     */
    private var pageNo = 1
    private lateinit var transactionAdapter: TransactionAdapter
    /**
     * Becomes true after the first successful non-empty page. It decides whether a later failure
     * shows only a toast or the full error view.
     */
    private var dataLoaded = false

    companion object {
        @JvmStatic
        fun newInstance(gameId: Int): GameTransactionFragment {
            val args = Bundle()
            // This key must match the one lazyLoad reads.
            args.putInt("game_id", gameId)
            val fragment = GameTransactionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameTransactionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onRetry() {
        super.onRetry()
        // Starts over from page 1, so the response replaces the list instead of appending.
        viewModel.getGameTransaction(1, gameId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
        observeData()
    }

    private fun initView() {
        // The adapter gets the fragment's own list, so the clear and addAll calls below are
        // exactly what it displays.
        transactionAdapter = TransactionAdapter(transactions)
        with(binding.rvContainer) {
            layoutManager = LayoutManagerFactory.createLayoutManager(this, false)
            adapter = transactionAdapter
            addItemDecoration(SortSpacingDecoration(17))
        }
    }

    private fun initListeners() {
        // position indexes transactions directly, so it must match the adapter's item positions.
        transactionAdapter.setItemClickCallback(callback = { position ->
            GGSMD.detailsPageTransactionButtonCount(
                gameId.toString(),
                transactions[position].gameName
            )
            val tradeId = transactions[position].id
            WebActivity.jump(
                requireContext(),
                "https://share.example/accountTradeSale/detail/${tradeId}"
            )
        })
        transactionAdapter.setFooterCallback(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Asks for the page after the last one received: once page 3 has arrived, this
                // requests page 4.
                viewModel.getGameTransaction(pageNo + 1, gameId)
            }
        })
    }

    private fun observeData() {
        viewModel.transactionLiveData.observe(viewLifecycleOwner) {
            onTransactionsLoaded(it)
        }
    }

    private fun onTransactionsLoaded(model: BaseDataModel<PageData<TransactionBean>>) {
        // Only code 0 counts as success; any other code goes to the error branch.
        if (model.code == 0) {
            val data = model.data
            // A missing payload or the first-page-empty flag shows the empty state. In that case
            // pageNo and dataLoaded are left untouched.
            if (data == null || data.isFirstPageEmpty) {
                showEmptyState()
                return
            }

            pageNo = data.pageNo
            // A page-1 response, from the first load or a retry, replaces the list rather than
            // extending it.
            if (pageNo == 1) {
                transactions.clear()
            }
            transactions.addAll(data.result)
            transactionAdapter.notifyDataSetChanged()
            // The footer state follows the isLast flag from this response.
            transactionAdapter.setFooterLoading(data.isLast)
            dataLoaded = true
            hideLoadingView()
        } else {
            // Data is already on screen, so the list is kept and only the message is shown.
            if (dataLoaded){
                hideLoadingView()
                showToast(model.message)
            }else{
                // Nothing has loaded yet, so the whole page switches to the error view, from which
                // onRetry requests page 1.
                showErrorView()
                binding.ivPublish.isClickable = true
                transactionAdapter.setFooterEmpty(false)
            }
        }
    }

    private fun showEmptyState() {
        transactions.clear()
        transactionAdapter.notifyDataSetChanged()
        transactionAdapter.setFooterEmpty(false)
        showEmptyView(
            ResourceUtils.getString(R.string.no_characters_for_sale),
            ResourceUtils.getDrawable(R.drawable.bg_empty)
        )
        // The publish button is disabled in the empty state, and this file turns it back on only
        // in the error branch above.
        binding.ivPublish.isClickable = false
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Missing arguments fall back to game id 0.
        gameId = arguments?.getInt("game_id")?:0
        viewModel.getGameTransaction(1, gameId)
    }
}
