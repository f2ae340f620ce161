/*
 * Builds a three-page pager of a class list for the given type, an open-server list and an
 * open-test list. The pager is linked to a custom tab bar whose tab styles change on selection.
 * Page views and search clicks are counted through GGSMD. Setup runs in lazyLoad rather than
 * onCreateView, so binding exists before the pages and classListFragment do. A parent calls
 * postSwitchSubPage or postSelectClassItem. Each waits 200 ms, then changes the pager page, and
 * postSelectClassItem also passes a tag position to the class list.
 */
package com.dalsalor.zero.main.home.fragment

import app.home.adapter.TabFragmentAdapter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.custom.tabs.TabLayout
import com.dalsalor.zero.main.category.fragment.ClassListFragment
import com.dalsalor.zero.main.category.fragment.ClassOpenTestFragment
import com.dalsalor.zero.main.category.fragment.OpenServerFragment
import com.dalsalor.zero.main.search.activity.SearchActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentClassBinding
import app.layout.ext.ResourceUtils

/**
 * 分类子tab主fragment
 */
class ClassFragment : BTBaseFragment() {

    companion object {
        fun newInstance(type: Int): ClassFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = ClassFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is null until onCreateView inflates it. The later calls use !! or ?. on it for that
     * reason.
     */
    var binding: FragmentClassBinding? = null

    val fragments = ArrayList<BTBaseFragment>()

    // 页面类型，取自参数 type
    private var pageType: Int = 1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentClassBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun lazyLoad() {
        super.lazyLoad()
        initData()
    }

    /**
     * This is set in initData. Until then, selectClassItem skips the tag selection.
     */
    var classListFragment : ClassListFragment? = null

    fun initData() {
        // The type argument falls back to 1 when missing. The same value goes to the class list
        // and to every page-view count.
        pageType = requireArguments().getInt("type", 1)
        classListFragment = ClassListFragment.newInstance(pageType)
        fragments.add(classListFragment!!)
        fragments.add(OpenServerFragment.newInstance())
        fragments.add(ClassOpenTestFragment.newInstance())
        binding!!.run {
            classTab.setupWithViewPager(pager)
            // An off-screen limit of 2 keeps all three pages alive, so switching tabs does not
            // recreate them.
            pager.offscreenPageLimit = 2
            pager.adapter =
                    TabFragmentAdapter(
                            childFragmentManager,
                            fragments,
                            arrayListOf(
                                    ResourceUtils.getString(R.string.classification),
                                    ResourceUtils.getString(R.string.turn_on_server),
                                    ResourceUtils.getString(R.string.turn_on_test)
                            )
                    )
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                }

                // The position is 0-based, so adding 1 reports the first page as 1. This matches
                // the initial count made below.
                override fun onPageSelected(position: Int) {
                    // 统计页面切换曝光
                    GGSMD.classifyHomepagePageViewCount(pageType, position + 1)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            classTab.addTabSelectionListener(ClassTabListener())
            // The first tab gets the selected style by hand, because ClassTabListener only
            // restyles tabs when the selection changes.
            TabLayout.updateTabStyle(classTab.getTabAt(0), true)
            topBar.setOnClickListener {
                GGSMD.classifySearchButtonClickCount()
                SearchActivity.start(activity)
            }
            // The first page is shown without firing onPageSelected, so its view is counted here
            // with page number 1.
            GGSMD.classifyHomepagePageViewCount(pageType, 1)
            pager.background = null
        }
    }

    /**
     * 通过上下文取选中分类的指定切换的界面
     */
    fun postSwitchSubPage(position: Int) {
        Handler().postDelayed(Runnable { switchSubPage(position, this) }, 200)
    }

    /**
     * Codes 4, 5 and 6 map to pages 0, 2 and 1 (class list, open test, open server). Any other
     * value leaves the pager unchanged, and so does a null binding.
     */
    private fun switchSubPage(position: Int, classFragment: ClassFragment) {
        when (position) {
            4 -> classFragment.binding?.pager?.currentItem = 0
            5 -> classFragment.binding?.pager?.currentItem = 2
            6 -> classFragment.binding?.pager?.currentItem = 1
        }
    }

    /**
     * 延时切换到分类列表并选中指定分类
     */
    fun postSelectClassItem(position: Int) {
        Handler().postDelayed(Runnable { selectClassItem(this, position) }, 200)
    }

    /**
     * The pager is moved to the class list first, then the tag position is scheduled on it. If
     * classListFragment is still null, only the page switch happens.
     */
    private fun selectClassItem(classFragment: ClassFragment, position: Int) {
        classFragment.binding?.pager?.currentItem = 0
        classFragment.classListFragment?.scheduleSelectTag(position)
    }


     /**
      * The selected or unselected style follows each tab's state. Reselecting a tab does nothing.
      */
     class ClassTabListener : TabLayout.TabSelectionListener {

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            TabLayout.updateTabStyle(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            TabLayout.updateTabStyle(tab, false)
        }
    }
}
