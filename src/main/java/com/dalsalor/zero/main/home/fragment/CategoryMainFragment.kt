/*
 * Shows a single-page pager whose only child is a ClassFragment built with type 2, and sizes a
 * status-bar spacer view to the device. A parent screen calls postSelectClassPage or
 * postSelectClassTab. After a short delay, each one moves the pager to page 0 and passes the
 * position on to that child. The child list is filled in onCreateView through initData, so the
 * delayed calls need fragments[0] to exist when they run.
 */
package com.dalsalor.zero.main.home.fragment

import app.home.adapter.TabFragmentAdapter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.main.home.helper.DkPlayerHolder
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zerohly.databinding.FragmentCategoryMainBinding

/**
 * 分类tab主fragment
 */
class CategoryMainFragment : BTBaseFragment() {

    companion object {
        fun newInstance(): CategoryMainFragment {
            val args = Bundle()
            val fragment = CategoryMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: FragmentCategoryMainBinding

    private val fragments: ArrayList<ClassFragment> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoryMainBinding.inflate(inflater, container, false)
        adjustHeaderHeight()
        initData()
        return binding.root
    }

    /**
     * 根据沉浸式的高度对安卓设备状态栏所占大小进行适配
     */
    fun adjustHeaderHeight() {
        val layoutParams = binding.statusBar.layoutParams as ConstraintLayout.LayoutParams
        // The height is the status-bar height plus 5 dp, so the header content sits just below the
        // system bar.
        layoutParams.height = BTApp.getStatusBarHeight(requireContext()) + DisplayUtils.dpToPx(requireContext(), 5)
        binding.statusBar.layoutParams = layoutParams
    }

    fun initData() {
        fragments.add(ClassFragment.newInstance(2))
        // The single title "BT" matches the single child fragment. The titles list and the
        // fragments list must stay the same length.
        binding.pager.adapter = TabFragmentAdapter(childFragmentManager, fragments, arrayListOf("BT"))
    }
    /**
     * When this tab is hidden, the player held by DkPlayerHolder is paused so playback does not go
     * on off screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            DkPlayerHolder.instance.pausePlayer()
        }
    }

    /**
     * 延时将分类页切换到指定子页面
     */
    fun postSelectClassPage(position: Int) {
        // Handler() binds to the calling thread's looper, so the switch runs there after 200 ms.
        Handler().postDelayed(Runnable { showClassItem(position, this) }, 200)
    }

    /**
     *  通过上下文取获取分类界面滑动到指定的tab项
     */
    private fun showClassItem(position: Int, categoryMainFragment: CategoryMainFragment) {
        // Positions above 6 are shifted down by 6 before being forwarded. For example, 11 becomes
        // 5, which ClassFragment maps to its page 2. Both branches select page 0, the only page
        // here.
        if (position > 6) {
            categoryMainFragment.binding.pager.setCurrentItem(0, true)
            categoryMainFragment.fragments[0].postSwitchSubPage(position - 6)
        } else {
            categoryMainFragment.binding.pager.setCurrentItem(0, true)
            categoryMainFragment.fragments[0].postSwitchSubPage(position)
        }
    }

    /**
     * 延时选中分类列表中的指定分类
     */
    fun postSelectClassTab(position: Int) {
        Handler().postDelayed(Runnable { selectClassItem(this, position) }, 100)
    }

    /**
     * The child's postSelectClassItem waits another 200 ms, so the selection lands about 300 ms
     * after postSelectClassTab is called.
     */
    private fun selectClassItem(categoryMainFragment: CategoryMainFragment, position: Int) {
        categoryMainFragment.binding.pager.setCurrentItem(0, true)
        categoryMainFragment.fragments[0].postSelectClassItem(position)
    }
}
