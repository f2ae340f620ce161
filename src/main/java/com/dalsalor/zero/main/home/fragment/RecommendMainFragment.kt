/*
 * Recommend tab. It holds two child pages in page_container that are created on first use, then
 * hidden and shown. Above them, the card pager refreshes its invest and VIP cards whenever that
 * data changes. A runnable on the main looper reposts itself every BANNER_INTERVAL and refreshes
 * the recommend page's top adapter only while page 0 is current. It is posted in onCreateView and
 * removed in onDestroyView.
 */
package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.home.adapter.HomeCardPagerAdapter
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.manager.InvestCardManager
import com.dalsalor.zero.manager.UserManager
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding
import com.dalsalor.zerohly.databinding.RecommendMainContentBinding

/**
 * 首页推荐tab: the VIP / invest-card pager over the head tabs' pages: the recommend template (RecommendFragment)
 * and the ranking list (head tab type 7). While the recommend page shows, its banner moves on every few seconds.
 */
class RecommendMainFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = RecommendMainFragment()

        /** The template of the first recommend page. */
        const val RECOMMEND_TEMPLATE_ID = "1"
        private const val BANNER_INTERVAL = 3000L
    }

    lateinit var binding: FragmentTabHostBinding
    private lateinit var content: RecommendMainContentBinding
    /**
     * Slot 0 holds the recommend page and slot 1 the ranking page; each stays null until first
     * shown.
     */
    private val pages = arrayOfNulls<Fragment>(2)
    /**
     * The value -1 lets the first showPage(0) run. getOrNull(-1) is null, so nothing is hidden.
     */
    private var currentPage = -1
    private val handler = Handler(Looper.getMainLooper())
    private val bannerTick = object : Runnable {
        override fun run() {
            (pages[0] as? RecommendFragment)?.takeIf { currentPage == 0 }?.refreshTopAdapter()
            // The tick reposts itself, so it runs until removeCallbacks stops it.
            handler.postDelayed(this, BANNER_INTERVAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_recommend)
        content = RecommendMainContentBinding.inflate(inflater, binding.content, true)
        val cardAdapter = HomeCardPagerAdapter { position -> content.cardPager.currentItem = position }
        content.cardPager.adapter = cardAdapter
        InvestCardManager.getInstance().investCardData.observe(viewLifecycleOwner) { cardAdapter.refreshInvestCard() }
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { cardAdapter.refreshVipCard() }
        content.pageRecommend.setOnClickListener { showPage(0) }
        content.tabRank.setOnClickListener { showPage(1) }
        showPage(0)
        handler.postDelayed(bannerTick, BANNER_INTERVAL)
        return binding.root
    }

    private fun showPage(index: Int) {
        if (index == currentPage) return
        val tab = if (index == 0) content.pageRecommend else content.tabRank
        GGSMD.headTabClickCount(if (index == 0) "0" else "7", tab.text.toString(), "")
        val transaction = childFragmentManager.beginTransaction()
        pages.getOrNull(currentPage)?.let { transaction.hide(it) }
        // The fragment is created and added only on the page's first visit, and later visits reuse
        // the stored instance.
        val page = pages[index] ?: (if (index == 0) RecommendFragment.newInstance(RECOMMEND_TEMPLATE_ID, 0, true)
        else RankFragment.newInstance()).also {
            pages[index] = it
            transaction.add(R.id.page_container, it)
        }
        // New pages are shown too, and the synchronous commit makes the switch take effect before
        // the tab marks update.
        transaction.show(page).commitNow()
        content.pageRecommend.isSelected = index == 0
        content.tabRank.isSelected = index == 1
        currentPage = index
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal the tick would keep firing after the view is gone.
        handler.removeCallbacks(bannerTick)
    }
}
