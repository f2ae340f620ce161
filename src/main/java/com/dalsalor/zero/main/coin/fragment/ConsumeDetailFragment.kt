/*
 * Lists coin records page by page for one of two modes, chosen by the is_consume flag passed to
 * newInstance. lazyLoad and onRetry request page 1, and the adapter's footer callback requests the
 * page after the last one received. Each result arrives through the view model's LiveData in
 * onConsumeLoaded, which clears the list on page 1 and appends otherwise. It then shows an empty
 * view, an error view or a toast, depending on the result and on whether any page has loaded yet.
 */
package com.dalsalor.zero.main.coin.fragment

import app.consume.ConsumeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.coin.ConsumeBean
import com.dalsalor.zero.main.coin.viewmodel.ConsumeViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentConsumeDetailBinding
import app.layout.ext.ResourceUtils
import app.layout.ext.createLayoutManager

class ConsumeDetailFragment : BTBaseFragment() {
    companion object {
        fun newInstance(isConsume: Boolean): ConsumeDetailFragment {
            val bundle = Bundle()
            bundle.putBoolean("is_consume", isConsume)
            val fragment = ConsumeDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentConsumeDetailBinding
    /**
     * Set after the first successful page; on failure it decides between the full error view and a
     * toast.
     */
    private var loaded = false
    /**
     * Stays false until lazyLoad reads the argument.
     */
    private var isConsume: Boolean = false
    private val viewModel: ConsumeViewModel by viewModels()
    private lateinit var consumeAdapter: ConsumeAdapter

    private val consumeList: MutableList<ConsumeBean> = mutableListOf()
    /**
     * Page number of the last response, taken from the returned data.
     */
    private var pageNo: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConsumeDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // Must follow initView, since it uses the lateinit adapter created there.
        initLoadMore()
        observeData()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        isConsume = arguments?.getBoolean("is_consume") ?: false
        viewModel.loadConsumeList(1, isConsume)
    }

    private fun initLoadMore() {
        consumeAdapter.setFooterCallback {
            // Example: after page 2 has arrived, this asks for page 3.
            viewModel.loadConsumeList(pageNo + 1, isConsume)
        }
    }

    private fun observeData() {
        viewModel.getConsumeLiveData().observe(viewLifecycleOwner) {
            onConsumeLoaded(it)
        }
    }

    private fun onConsumeLoaded(model: BaseDataModel<PageData<ConsumeBean>>) {
        // Code 0 counts as success; any other code is treated as an error.
        if (model.code == 0) {
            val data = model.data
            if (data == null || data.isFirstPageEmpty) {
                showEmpty()
                consumeAdapter.setFooterEmpty(false)
                return
            } else {
                pageNo = data.pageNo
                // Page 1 replaces the list, so a retry or reload does not duplicate rows.
                if (pageNo == 1) {
                    consumeList.clear()
                }
                consumeList.addAll(data.result)
                consumeAdapter.notifyDataSetChanged()

                consumeAdapter.setFooterLoading(data.isLast)
                loaded = true

                hideLoadingView()
            }
        } else {
            // With no rows yet, the error view replaces the content; later failures keep the rows
            // and show the message as a toast.
            if (!loaded) {
                showErrorView()
                consumeAdapter.setFooterEmpty(false)
            } else {
                hideLoadingView()
                showToast(model.message)
            }
        }
    }

    private fun showEmpty() {
        showEmptyView(
            if (isConsume) ResourceUtils.getString(R.string.consume_detail_empty)
            else ResourceUtils.getString(R.string.recharge_detail_empty),
            ResourceUtils.getDrawable(R.drawable.ic_coin_empty)
        )
        binding.contentLayout.background = ContextCompat.getDrawable(requireContext(), R.color.white)
        binding.recyclerView.visibility = View.GONE
    }

    private fun initView() {
        consumeAdapter = ConsumeAdapter(consumeList)
        binding.recyclerView.apply {
            this.layoutManager = createLayoutManager()
            this.adapter = consumeAdapter
        }
    }

    override fun onRetry() {
        super.onRetry()
        viewModel.loadConsumeList(1, isConsume)
    }
}
