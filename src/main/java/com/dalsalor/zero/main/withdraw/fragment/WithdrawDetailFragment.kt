/*
 * Shows a paged list of profit withdrawal records filtered by a WithdrawDetailType read from the
 * arguments, defaulting to ALL when there are none. lazyLoad asks ProfitRecordViewModel for the
 * first page, and the adapter's load-more callback asks for the next ones with the same type. Each
 * successful result from recordsLiveData is appended to items, the list the adapter also holds,
 * and a first page replaces what is shown. A failed result shows a toast, plus the error view if
 * loading was still in progress.
 */
package com.dalsalor.zero.main.withdraw.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import listener.OnLoadMoreListener
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawRecordBean
import com.dalsalor.zero.enums.WithdrawDetailType
import app.ui.divider.SeparatorDecoration
import adapter.WithdrawRecordAdapter
import viewmodel.wallet.ProfitRecordViewModel
import com.dalsalor.zerohly.databinding.WithdrawDetailBinding

class WithdrawDetailFragment : BTBaseFragment() {

    private lateinit var binding: WithdrawDetailBinding

    /**
     * The adapter holds this same list, so every change here must be followed by a matching notify
     * call.
     */
    private val items: MutableList<ProfitWithdrawRecordBean> = ArrayList()

    private var adapter = WithdrawRecordAdapter(items)

    private var type: WithdrawDetailType = WithdrawDetailType.ALL

    /**
     * The page most recently added to the list, so a page redelivered to a new view is not added twice.
     */
    private var appliedPage: PageData<ProfitWithdrawRecordBean>? = null

    /**
     * viewModels() scopes this to the fragment, so each WithdrawDetailFragment has its own
     * ProfitRecordViewModel.
     */
    private val viewModel: ProfitRecordViewModel by viewModels()

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // 分割线
        binding.recyclerView.addItemDecoration(SeparatorDecoration())
        // 加载下一页
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Uses the same type value as lazyLoad, so later pages keep the same filter.
                viewModel.loadNextPage(type.type)
            }
        })
    }

    private fun observeData() {
        viewModel.recordsLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess.not()) {
                // The error view only replaces a loading view that is still up; with records
                // already listed, the failure is reported by the toast alone.
                if (isLoading()) {
                    showErrorView()
                }
                showToast(it.message)
                return@observe
            }

            appendPage(it.data)
            hideLoadingView()
        }
    }

    private fun appendPage(data: PageData<ProfitWithdrawRecordBean>) {
        // Identity check: LiveData redelivers the same page object to the observer of a recreated
        // view, and items survives with the fragment, so adding it again would duplicate rows.
        if (data === appliedPage) {
            return
        }
        appliedPage = data
        // A first page, as on a reload, replaces the list: with 20 rows shown and a first page of
        // 10, the list is cleared and then 10 rows are inserted at 0.
        if (data.isFirst && items.isNotEmpty()) {
            items.clear()
            adapter.notifyDataSetChanged()
        }
        // The insertion start; with 20 rows and a page of 10, rows 20 to 29 are reported as
        // inserted.
        val s = items.size
        items.addAll(data.result)
        adapter.notifyItemRangeInserted(s, data.result.size)
        adapter.setLastPage(data.isLast)
    }

    private fun initData() {
        if (arguments != null) {
            // Expects the WithdrawDetailType that newInstance stores under PARAM_TYPE.
            type = arguments?.getSerializable(PARAM_TYPE) as WithdrawDetailType
        }
        observeData()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Uses the type set in initData, which runs from onCreateView.
        viewModel.loadFirstPage(type.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WithdrawDetailBinding.inflate(inflater)

        setupRecyclerView()
        // Runs after setupRecyclerView, so the adapter is attached before any result arrives.
        initData()

        return binding.root
    }

    companion object {
        private const val PARAM_TYPE = "type"

        /**
         * Arguments are kept by the fragment framework, so the type is restored when the fragment
         * is recreated.
         */
        fun newInstance(type: WithdrawDetailType): WithdrawDetailFragment {
            val fragment = WithdrawDetailFragment()
            val args = Bundle()
            args.putSerializable(PARAM_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
