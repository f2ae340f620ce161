/*
 * Hosts the five home tabs and drives the app's start-up. Tab fragments come from
 * HomeFragmentCache; each is added once and afterwards only hidden or shown. Start-up runs
 * InitHelper's chain first, then onInitDone loads the splash advert, reports activation, loads the
 * skin and starts MainStartTasks. The tab to show is read from EXTRA_TAB both on creation and in
 * onNewIntent.
 */
package com.dalsalor.zero.main.home.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.skin.SkinLoader
import com.bumptech.glide.Glide
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.splash.ADData
import com.dalsalor.zero.main.home.helper.HomeFragmentCache
import com.dalsalor.zero.main.splash.viewmodel.InitViewModel
import com.dalsalor.zero.main.splash.viewmodel.SplashAdViewModel
import com.dalsalor.zero.utils.InitHelper
import com.dalsalor.zero.main.home.helper.MainStartTasks
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityMainBinding

/**
 * 主页：底部五个tab，页面由HomeFragmentCache提供
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    /**
     * The list order is the tab index used by selectTab, EXTRA_TAB and jump: 0 recommend, 1
     * category, 2 revenue, 3 personal, 4 welfare. MainStartTasks treats 2 as the revenue tab, and
     * PersonalFragment.jump passes 3. It is lazy because binding exists only after createBinding.
     */
    private val tabs by lazy {
        listOf(binding.tabRecommend, binding.tabCategory, binding.tabRevenue, binding.tabPersonal, binding.tabWelfare)
    }

    /**
     * The value -1 means no tab is shown yet, so the first selectTab call, even for tab 0, is not
     * taken as a repeat.
     */
    private var currentTab = -1

    private val initViewModel: InitViewModel by viewModels()
    private val splashAdViewModel: SplashAdViewModel by viewModels()
    private var initHelper: InitHelper? = null
    /**
     * It is lazy so it is built after binding exists. Its callback lets a tap on the revenue tab
     * switch to tab 2 through selectTab.
     */
    private val startTasks by lazy { MainStartTasks(this, binding.tabRevenue) { selectTab(2) } }

    override fun createBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
    }

    override fun initData() {
        selectTab(intent.getIntExtra(EXTRA_TAB, 0))
        // The launcher runs the start-up chain (privacy tip, permissions, channel, device) that a splash screen would;
        // the page's own start-up tasks (popups, version check) follow it
        initHelper = InitHelper(this, initViewModel) { onInitDone() }.also { it.start() }
    }

    /** After the start-up chain: the splash advert, the activation report, the remote skin, then the page's tasks. */
    private fun onInitDone() {
        splashAdViewModel.adData.observe(this) {
            // A failure shows a toast. An advert without an image url is ignored, so the page
            // shows no overlay.
            if (it.isFail) showToast(it.message) else it.data?.takeIf { ad -> ad.imgurl.isNotEmpty() }?.let { ad -> showSplashAd(ad) }
        }
        splashAdViewModel.loadScreenAd(SPLASH_AD_TYPE)
        splashAdViewModel.reportToutiaoEvent()
        SkinLoader.loadSkin(BasePresenter.setGetParams(HashMap()))
        startTasks.start()
    }

    /** The splash advert over the page for a few seconds (its view counted); a tap opens where it leads. */
    private fun showSplashAd(ad: ADData) {
        val view = binding.splashAd
        view.contentDescription = ad.name
        Glide.with(this).load(ad.imgurl).into(view)
        view.visibility = View.VISIBLE
        GGSMD.openScreenADPageViewCount(ad.name, ad.id, ad.linkType, ad.jumpurl, ad.jumpurl, ad.gameId, ad.gameName)
        view.setOnClickListener {
            view.visibility = View.GONE
            // The overlay is hidden before the jump, so it is gone when the user returns.
            JumpKit.jump(this, ad.linkType, ad.jumpurl, ad.subjectType)
        }
        // This hides the advert after SPLASH_AD_MILLIS whether or not it was tapped.
        view.postDelayed({ view.visibility = View.GONE }, SPLASH_AD_MILLIS)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The default is currentTab, so an intent without the extra makes selectTab return early
        // and keep the tab.
        selectTab(intent.getIntExtra(EXTRA_TAB, currentTab))
    }

    fun selectTab(index: Int) {
        // A repeat selection does nothing, so the tab gets no transaction and no onTabSelected
        // call.
        if (index == currentTab) return
        val cache = HomeFragmentCache.getInstance()
        val transaction = supportFragmentManager.beginTransaction()
        cache.getFragment(currentTab)?.let { transaction.hide(it) }
        val fragment = cache.getFragment(index)
        // The first visit adds the fragment to the container, and later visits only show it, so
        // each tab keeps its state.
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.container, fragment)
        // The commit is synchronous so the fragment's view exists before onTabSelected loads a url
        // into the revenue fragment.
        transaction.commitNow()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        currentTab = index
        startTasks.onTabSelected(index)
    }

    override fun onDestroy() {
        super.onDestroy()
        initHelper?.disposePermissionRequest()
        // Clearing the cache means a new MainActivity builds fresh tab fragments.
        HomeFragmentCache.getInstance().clearCache()
        startTasks.release()
    }

    companion object {
        const val EXTRA_TAB = "tab"
        private const val SPLASH_AD_TYPE = "1"
        private const val SPLASH_AD_MILLIS = 3000L

        @JvmStatic
        @JvmOverloads
        fun jump(context: Context, tab: Int = 0) {
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
            // delivers this intent to its onNewIntent, which then switches the tab.
            context.startActivity(Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
