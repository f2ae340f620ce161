/*
 * Binds a topic-page game row that shows either its gifts or its vouchers under two tabs, with one
 * GiftVoucherAdapter whose backing list, items, is refilled in place. bind stores the row's
 * ContentListDataBean in currentData and picks a tab. showGiftTab and showVoucherTab read
 * currentData, record the chosen tab in data.itemState, and show at most three entries until that
 * tab's expanded flag is set. The selected tab and expansion live on the data's itemState, so they
 * come back when the same data is bound again. Receive clicks go to the VoucherGiftListener, and
 * detail clicks open detail activities.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.GiftVoucherAdapter
import state.ExpandState
import app.layout.ext.createLayoutManager
import app.layout.ext.toResString
import app.layout.ext.dpToPx
import app.voucher.callback.VoucherGiftListener
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.details.ContentListDataBean
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.custom.tabs.TabLayout
import com.dalsalor.zerohly.databinding.ItemSmallGameBinding
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.view.SpacingItemDecoration
import com.dalsalor.zero.main.gift.activity.GiftDetailActivity
import com.dalsalor.zero.main.user.activity.VoucherDetailActivity
import com.dalsalor.zerohly.R

class TopicSmallGameViewHolder(
    private val binding: ItemSmallGameBinding,
    private val listener: VoucherGiftListener,
) : RecyclerView.ViewHolder(binding.root) {

    private val expandState = ExpandState()
    /**
     * Tabs are created once per holder and added gift first, then voucher, so position 0 means
     * gifts and position 1 means vouchers. The tab listener and the expand button both depend on
     * this order.
     */
    private val giftTab = binding.tabLayout.newTab().apply {
        text = R.string.gift_package.toResString()
    }
    private val voucherTab = binding.tabLayout.newTab().apply {
        text = R.string.voucher.toResString()
    }
    private var currentData: ContentListDataBean? = null
    /**
     * The adapter gets this list by reference; the show methods clear it, refill it and call
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<Any>()
    private val adapter = GiftVoucherAdapter(
        data = items,
        onReceiveGift = ::onGiftReceiveClick,
        onReceiveVoucher = { listener.onReceiveVoucher(it) },
        giftDetail = ::onGiftDetailClick,
        voucherDetail = ::onVoucherDetailClick,
    )

    init {
        binding.expandState = expandState
        val verticalMargin = dpToPx(25)
        val itemHorizontalMargin = dpToPx(20)
        val middleMargin = dpToPx(10)
        binding.recyclerView.apply {
            val layoutManager = createLayoutManager(this)
            setLayoutManager(layoutManager)
            this.adapter = this@TopicSmallGameViewHolder.adapter
            val spacingItemDecoration = SpacingItemDecoration(itemHorizontalMargin, verticalMargin, middleMargin)
            addItemDecoration(spacingItemDecoration)
        }

        binding.tabLayout.run {
            addTab(giftTab)
            addTab(voucherTab)
            // Only onTabSelected changes the content; unselecting or reselecting a tab only
            // restyles it.
            addTabSelectionListener(object : TabLayout.TabSelectionListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    TabLayout.updateTabStyle(tab, true)
                    when (tab?.position) {
                        0 -> {
                            showGiftTab()
                        }

                        1 -> {
                            showVoucherTab()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    TabLayout.updateTabStyle(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    TabLayout.updateTabStyle(tab, true)
                }
            })
        }
        TabLayout.updateTabStyle(giftTab, true)
    }

    fun bind(
        data: ContentListDataBean,
        topicId: String,
        gameOrder: String?
    ) {
        currentData = data
        expandState.bind(data)

        // Tab choice: gifts if the saved tab is 0 and gifts exist, else vouchers if any exist,
        // else gifts if any exist, else an empty list. For example, selectedTab 1 with no vouchers
        // and two gifts reaches the third branch and shows the gifts.
        if (data.itemState.selectedTab == 0 && data.giftVoList.isNotEmpty()) {
            binding.tabLayout.selectTab(giftTab)
            showGiftTab()
        } else if (data.voucherLitVos.isNotEmpty()) {
            binding.tabLayout.selectTab(voucherTab)
            showVoucherTab()
        } else if (data.giftVoList.isNotEmpty()) {
            binding.tabLayout.selectTab(giftTab)
            showGiftTab()
        } else {
            // With both lists empty, the list is cleared so the adapter drops the items of a
            // previously bound row.
            items.clear()
            adapter.notifyDataSetChanged()
        }

        binding.expandButton.setOnClickListener {
            // Expanding sets the flag for the current tab only and redraws that tab with its full
            // list; the other tab stays capped.
            if (binding.tabLayout.selectedTabPosition == 0) {
                data.itemState.isGiftExpanded = true
                showGiftTab()
            } else {
                data.itemState.isVoucherExpanded = true
                showVoucherTab()
            }
        }

        binding.gameArea.setOnClickListener {
            GGSMD.topicPageGameClickCount(
                data.gameId,
                data.gameName,
                topicId,
                gameOrder
            )
            GameInfoActivity.start(itemView.context, data.gameId)
        }
    }

    private fun onGiftReceiveClick(data: GiftBean) {
        // Clicks before any bind are ignored, because the game id comes from currentData.
        val gameInfo = currentData ?: return
        listener.onReceiveGift(gameInfo.gameId, data.id)
    }

    private fun onVoucherDetailClick(data: VoucherBase) {
        val gameInfo = currentData ?: return
        VoucherDetailActivity.jump(
            binding.root.context,
            data.id,
            false,
            gameInfo.gameId,
            gameInfo.gameName
        )
    }

    private fun onGiftDetailClick(data: GiftBean) {
        GiftDetailActivity.jump(
            binding.root.context,
            data.id
        )
    }

    private fun showVoucherTab() {
        val data = currentData ?: return
        data.itemState.selectedTab = 1
        items.clear()
        // Capped at three unless expanded: five vouchers show the first three and enable the
        // expand control, while three or fewer show all of them and disable it.
        if (data.voucherLitVos.size > 3 && !data.itemState.isVoucherExpanded) {
            items.addAll(data.voucherLitVos.subList(0, 3))
            expandState.setExpandable(true)
        } else {
            items.addAll(data.voucherLitVos)
            expandState.setExpandable(false)
        }
        adapter.notifyDataSetChanged()
    }

    private fun showGiftTab() {
        val data = currentData ?: return
        data.itemState.selectedTab = 0
        items.clear()
        if (data.giftVoList.size > 3 && !data.itemState.isGiftExpanded) {
            items.addAll(data.giftVoList.subList(0, 3))
            expandState.setExpandable(true)
        } else {
            items.addAll(data.giftVoList)
            expandState.setExpandable(false)
        }
        adapter.notifyDataSetChanged()
    }
}
