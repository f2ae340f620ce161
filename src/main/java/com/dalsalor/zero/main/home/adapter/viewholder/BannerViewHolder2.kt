/*
 * Binds a home-screen banner row: a looping ViewPager of banner pages plus a horizontal
 * RecyclerView strip whose selected item follows the pager. bindBanners sets up the adapters and
 * listeners, then moves the pager to currentPosition. scrollToNext is driven from outside and
 * advances one page only while autoScroll is true. Touch and scroll-state callbacks turn
 * autoScroll off while the user touches or drags and back on when the finger lifts or a page
 * settles. The init block swaps the pager's internal scroller by reflection before any binding
 * happens.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.home.adapter.BannerAdapter
import app.home.adapter.BannerPagerAdapter
import com.dalsalor.common.view.ViewPagerScroller
import com.dalsalor.zero.custom.CatchViewPage
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zerohly.databinding.BannerItemBinding

class BannerViewHolder2(mBinding: BannerItemBinding) : RecyclerView.ViewHolder(mBinding.root) {
    val binding =  mBinding
    val viewPager: CatchViewPage = mBinding.viewPager
    val recyclerView = mBinding.rvI
    // Starts mid-range so the looping pager can scroll in both directions
    var currentPosition = 1073741823
    /**
     * Cleared on any touch other than ACTION_UP and on SCROLL_STATE_DRAGGING, set again on
     * ACTION_UP or SCROLL_STATE_SETTLING; scrollToNext does nothing while it is false.
     */
    var autoScroll = true
    fun scrollToNext() {
        if (autoScroll) {
            // Pre-increments so the stored index matches the page requested; onPageSelected later
            // overwrites it with the page actually shown.
            viewPager.setCurrentItem(++currentPosition, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindBanners(
        root: View,
        bannerPagerAdapter: BannerPagerAdapter?,
        bannerAdapter: BannerAdapter?,
        result: RecomTopResult?
    ) {
        // With no banners nothing is bound, so the pager keeps whatever adapter and listeners it
        // already had.
        if (result == null || result.bannerList == null || result.bannerList!!.size == 0) {
            return
        }
        viewPager.adapter = bannerPagerAdapter
        val manager = LinearLayoutManager(itemView.context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = bannerAdapter
        // Returning false lets the ViewPager still handle the event itself; while a finger is down
        // or moving, auto-scroll pauses and neighbouring pages are kept alive (limit 2).
        viewPager.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                autoScroll = true
            } else {
                viewPager.offscreenPageLimit = 2
                autoScroll = false
            }
            false
        }
        // Touches anywhere on the row are forwarded to the pager, so swipes outside the pager area
        // still move pages.
        itemView.setOnTouchListener { v: View?, event: MotionEvent -> viewPager.dispatchTouchEvent(event) }
        viewPager.setRoot(root.parent as ViewGroup)
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                if (result.bannerList == null) return
                // position modulo the banner count maps the pager's large index to a banner index;
                // for example, page 1073741820 with 5 banners selects indicator item 0.
                bannerAdapter?.setSelectedPosition(position % result.bannerList!!.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    autoScroll = false
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    viewPager.offscreenPageLimit = 1
                    autoScroll = true
                }
            }
        })
        // Matches only while currentPosition still holds its initial value, so a rebind after
        // paging resumes at the page last shown.
        if (currentPosition == 1073741823) {
            if (result.bannerList == null || result.bannerList!!.size == 0) return
            // Align the start position to the first banner
            if (currentPosition % result.bannerList!!.size != 0) {
                // Example: with 5 banners, 1073741823 % 5 = 3, so the start becomes 1073741820;
                // with 3 banners the remainder is 0 and the value is kept.
                currentPosition -= currentPosition % result.bannerList!!.size
            }
        }
        viewPager.setCurrentItem(currentPosition, true)
    }

    init {
        // Swap in a custom scroller for page transitions
        try {
            // If the field lookup or assignment throws, the exception is swallowed and the pager
            // keeps its default scroller.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val viewPagerScroller = ViewPagerScroller(viewPager.context)
            field[viewPager] = viewPagerScroller
        } catch (e: Exception) {
        }
    }
}
