/*
 * Shows the transaction record screen as two tabs in a ViewPager linked to a TabLayout. Position 0
 * is the buy fragment and position 1 is the sell fragment. The starting tab comes from the
 * "page_data" extra written by start. The title back button and the hardware back key both go
 * through backToMain, which closes this page and starts TransactionMainActivity first when the
 * stack entry just below is not one. CountDownHelper is cleared when the activity is destroyed.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.custom.TitleLayout
import com.dalsalor.zero.custom.tabs.TabLayout
import com.dalsalor.zero.custom.tabs.TabLayoutMediator
import com.dalsalor.zero.main.transaction.adapter.TransactionFragmentAdapter
import com.dalsalor.zero.main.transaction.fragment.TransactionBuyFragment
import com.dalsalor.zero.main.transaction.fragment.TransactionSellFragment
import com.dalsalor.zero.main.transaction.helper.CountDownHelper
import com.dalsalor.zero.utils.AppUtils
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

import com.dalsalor.zerohly.databinding.TransactionRecordBinding

/**
 * 交易记录
 */
class TransactionRecordActivity : BaseBindingActivity<TransactionRecordBinding>() {

    companion object {
        const val CANCEL_REVIEW = 1
        const val DELETE_TRANSACTION = 2
        const val OFF_SHELF = 3
        const val UPDATE_PRICE = 4

        /**
         * The page index travels in the "page_data" extra and is read back by defaultPage. When
         * omitted it is 0, which opens the buy tab.
         */
        fun start(context: Context, page: Int = 0) {
            val intent = Intent(context, TransactionRecordActivity::class.java).apply {
                putExtra("page_data", page)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, page: Int) = Companion.start(context, page)
    }

    /**
     * The list order must match configureTab: index 0 gets the buy label and index 1 gets the sell
     * label.
     */
    val fragments: List<Fragment> = listOf(
        TransactionBuyFragment.newInstance(),
        TransactionSellFragment.newInstance()
    )

    /**
     * This is lazy because the Intent is not attached yet while the activity's properties are
     * being initialized. A missing extra yields 0.
     */
    val defaultPage by lazy { intent.getIntExtra("page_data", 0) }

    override fun createBinding(): TransactionRecordBinding {
        return TransactionRecordBinding.inflate(layoutInflater)
    }

    override fun initData() = Unit

    override fun initViewProperty() {
        //返回监听
        binding.titleLayout.setOnTitleListener(object : TitleLayout.OnTitleListener {
            override fun onBackClick() {
                backToMain()
            }
        })
        //初始化TabLayout
        binding.viewPager.adapter = TransactionFragmentAdapter(this, fragments)
        // A limit of 2 covers both pages, so neither fragment is dropped when the user swipes away
        // from it.
        binding.viewPager.offscreenPageLimit = 2
        // Larger requested pages are clamped to the last tab, so page 3 opens tab 1. Values below
        // 0 are not clamped.
        binding.viewPager.currentItem = defaultPage.coerceAtMost(1)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * Any position other than 0 or 1 leaves the tab text unset.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = ResourceUtils.getString(R.string.buy)
            1 -> tab.text = ResourceUtils.getString(R.string.sell)
        }
    }

    /**
     * 返回到主页面
     */
    fun backToMain() {
        val activityStack = AppUtils.getActivityStack()
        // The entry at size - 2 is the second-to-last one in the stack. With fewer than two
        // entries, getOrNull gives null, the check fails, and the main page is started. For
        // example, [Main, Record] only finishes this page, while [PaySuccess, Record] starts Main
        // and then finishes.
        if (activityStack.getOrNull(activityStack.size - 2) is TransactionMainActivity) {
            finish()
        } else {
            //如果不存在则打开
            TransactionMainActivity.start(this)
            finish()
        }
    }

    override fun onDestroy() {
        // The helper is cleared before the base class's teardown runs.
        CountDownHelper.clear()
        super.onDestroy()
    }

    /** 监听返回键*/
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default handling does not finish the page a
        // second time after backToMain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
