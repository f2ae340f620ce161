package com.dalsalor.zero.custom.tabs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Links a TabLayout to a ViewPager2: one tab a page, set up by configure; a tap on a tab shows its page (smoothly
 * if smoothScroll) and a page change selects its tab. attach() builds the tabs from the pager's adapter.
 */
class TabLayoutMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val smoothScroll: Boolean,
    private val configure: (TabLayout.Tab, Int) -> Unit
) {
    fun attach() {
        val adapter: RecyclerView.Adapter<*> = viewPager.adapter ?: error("TabLayoutMediator attached before the ViewPager2 has an adapter")
        tabLayout.removeAllTabs()
        val current = viewPager.currentItem
        for (position in 0 until adapter.itemCount) {
            val tab = tabLayout.newTab()
            configure(tab, position)
            tabLayout.addTab(tab)
        }
        tabLayout.getTabAt(current)?.let { TabLayout.updateTabStyle(it, true); it.select() }
        tabLayout.addTabSelectionListener(object : TabLayout.TabSelectionListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                TabLayout.updateTabStyle(tab, true)
                if (viewPager.currentItem != tab.position) viewPager.setCurrentItem(tab.position, smoothScroll)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = TabLayout.updateTabStyle(tab, false)

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.getTabAt(position)?.select()
            }
        })
    }
}
