/*
 * Shows the user's gifts as a paged list. initData observes the view model's paging data and
 * submits each PagingData to the adapter, tied to the activity lifecycle. initViewProperty styles
 * the refresh layout and hands the adapter, list, loadingView and refreshLayout to
 * bindStateToView, with its own empty-state handler. It then attaches the adapter wrapped with a
 * footer. jump opens the screen only after a network check passes.
 */
package com.dalsalor.zero.main.gift.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.gift.adapter.MyGiftAdapter
import com.dalsalor.zero.main.gift.viewmodel.MyGiftListViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.utils.paging.bindStateToView
import com.dalsalor.zero.utils.paging.withFooter
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import app.layout.ext.SwipeRefreshStyler
import app.layout.ext.create
import com.dalsalor.zerohly.databinding.ActivityMyGiftListBinding
import x2.SpaceItemDecoration

/**
 * 我的礼包页
 */
class MyGiftListActivity : BaseBindingActivity<ActivityMyGiftListBinding>() {

    private val viewModel: MyGiftListViewModel by viewModels()
    private val adapter = MyGiftAdapter()

    override fun initData() {
        viewModel.getMyGiftPagingData().observe(this@MyGiftListActivity) {
            // submitData with the lifecycle replaces any earlier PagingData, so a new emission
            // from the view model restarts the list from its first page.
            adapter.submitData(lifecycle, it)
        }
    }

    override fun initViewProperty() {
        with(binding) {
            SwipeRefreshStyler.applyStyle(refreshLayout)

            binding.rvGift.addItemDecoration(SpaceItemDecoration())

            // The unwrapped adapter is given here, so load states are read from it directly rather
            // than from the footer wrapper.
            adapter.bindStateToView(rvGift, this@MyGiftListActivity.loadingView, refreshLayout, onEmpty = {
                showGiftEmptyState()
            })
            rvGift.setLayoutManager(rvGift.create())
            // The RecyclerView shows the adapter returned by withFooter, not the bare adapter.
            rvGift.adapter = adapter.withFooter()

        }
    }

    private fun showGiftEmptyState() {
        // The empty view uses the gift_empty text and the bg_empty drawable.
        showEmptyView(ResourceUtils.getString(R.string.gift_empty), ResourceUtils.getDrawable(R.drawable.bg_empty))
        // After the empty view is shown, the loading view's background is set to color_f4f4f4. The
        // safe call skips this step when loadingView is null.
        loadingView?.background = ContextCompat.getDrawable(this, R.color.color_f4f4f4)
    }


    companion object {
        @JvmStatic
        fun jump(activity: Activity) {
            // When checkNetwork returns false the screen is not opened; whatever feedback the user
            // gets comes from checkNetwork itself.
            if (!NetworkUtils.checkNetwork(activity)) {
                return
            }
            activity.startActivity(Intent(activity, MyGiftListActivity::class.java))
        }
    }

    override fun createBinding(): ActivityMyGiftListBinding = ActivityMyGiftListBinding.inflate(layoutInflater)

}
