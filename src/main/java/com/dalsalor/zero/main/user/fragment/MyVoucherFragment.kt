/*
 * Shows one category of the user's vouchers in a list, where the category is an integer argument
 * set through newInstance. initView builds the adapter over the fragment's own vouchers list.
 * lazyLoad and onRetry ask the view model for that category, and the observer in initData refills
 * the same list in place or switches to an empty or error view. initView must run before any
 * result arrives, because the observer uses the lateinit adapter.
 */
package com.dalsalor.zero.main.user.fragment

import app.card.adapter.VoucherAdapter
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.dalsalor.zero.base.BaseBindingFragment
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.user.viewmodel.VoucherViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentMyVoucherBinding
import app.layout.ext.linearLayoutManager
import app.layout.ext.resDrawable
import app.layout.ext.resString

class MyVoucherFragment : BaseBindingFragment<FragmentMyVoucherBinding>() {
    private val viewModel: VoucherViewModel by viewModels()

    /** 列表数据 */
    private val vouchers = ArrayList<VoucherBase>()
    private val mType by lazy {
        // Without arguments the type is 0, which showEmptyState treats as the expired category.
        arguments?.getInt("type") ?: 0
    }
    private lateinit var mVoucherAdapter: VoucherAdapter

    override fun initView() {
        // The adapter shares the vouchers list instance, so the in-place clear and addAll below
        // are what it shows. It receives the type shifted down by one, so type 1 arrives as 0.
        mVoucherAdapter = VoucherAdapter(vouchers, mType - 1)
        mBinding.recyclerView.apply {
            layoutManager = linearLayoutManager()
            adapter = mVoucherAdapter
        }
    }

    override fun initData() {
        viewModel.getVoucherLiveData().observe(this) {
            if (it.isSuccess) {
                val data = it.data
                // On a null or empty result the earlier vouchers stay in the list, and only the
                // empty view is shown.
                if (data.isNullOrEmpty()) {
                    showEmptyState()
                    return@observe
                }
                hideLoadingView()
                vouchers.clear()
                vouchers.addAll(it.data)
                mVoucherAdapter.notifyDataSetChanged()
            } else {
                showErrorView()
                showToast(it.message)
            }
        }
    }

    private fun showEmptyState() {
        // Type 1 maps to the "no available" text and 2 to "no used". Any other value, including
        // the default 0, maps to "no expired".
        val emptyMsg = when(mType) {
            1 -> resString(R.string.no_available_voucher)
            2 -> resString(R.string.no_used_voucher)
            else -> resString(R.string.no_expired_voucher)
        }
        showEmptyView(emptyMsg, resDrawable(R.drawable.bg_empty))
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Both the first lazy load and a retry request the same type, so a retry repeats the
        // original query.
        viewModel.getMyVoucher(mType)
    }

    override fun onRetry() {
        super.onRetry()
        viewModel.getMyVoucher(mType)
    }

    override val layoutRes: Int get() {
        return R.layout.fragment_my_voucher
    }

    companion object {
        /**
         * 创建我的抵用券页面
         * type： 1=可用 2=已使用 其他=已過期
         */
        @JvmStatic
        fun newInstance(type: Int): MyVoucherFragment {
            val fragment = MyVoucherFragment()
            val args = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
