package com.dalsalor.zero.main.home.helper

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.dialog.HomePopupDialog
import com.dalsalor.zero.main.home.viewmodel.MainViewModel
import com.dalsalor.zero.main.home.viewmodel.PopupAppViewModel
import com.dalsalor.zero.main.home.viewmodel.VersionCheckViewModel
import com.dalsalor.zero.manager.MainTaskManager
import com.dalsalor.zero.manager.RedPacketManager
import com.dalsalor.zero.manager.SingleGameManager
import com.dalsalor.zero.utils.FloatingWindowHelper
import com.dalsalor.zero.utils.NetworkUtils

/**
 * The main page's start-up. Its popups come one after another through MainTaskManager: task 1 the launch gift of
 * a channel install (the game of the channel data), task 2 the newcomer activity, task 3 the popup ad and the red
 * packet. It also checks the app version (silently: a failed check is not shown) and gives tab 2 the revenue
 * centre's name, icon and click.
 */
class MainStartTasks(
    private val activity: BaseBindingActivity<*>,
    private val revenueTab: TextView,
    private val selectRevenueTab: () -> Unit
) {
    private val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
    private val popupViewModel = ViewModelProvider(activity)[PopupAppViewModel::class.java]
    val versionViewModel = ViewModelProvider(activity)[VersionCheckViewModel::class.java]
    private val revenueCenterHelper = RevenueCenterHelper(mainViewModel)
    private val rookieManager =
        RookieManager(activity, activity.layoutInflater, activity, mainViewModel, FloatingWindowHelper()) {}

    fun start() {
        revenueCenterHelper.getNavigationLiveData().observe(activity) { (icon, name) -> showRevenueTab(icon, name) }
        revenueTab.setOnClickListener { if (!revenueCenterHelper.openNewUserPage(activity)) selectRevenueTab() }
        popupViewModel.popupLiveData.observe(activity) { HomePopupDialog.create(activity, it.data) }
        MainTaskManager.getInstance().getTaskLiveData().observe(activity) { task ->
            when (task) {
                1 -> startLaunchGift()
                2 -> mainViewModel.requestRookie()
                3 -> {
                    popupViewModel.fetchPopupApp(activity)
                    RedPacketManager.getInstance().requestRedPacket()
                }
            }
        }
        MainTaskManager.getInstance().start()
        versionViewModel.checkVersion(null)
    }

    /** Tab 2 shows the navigation icon while it is selected. */
    fun onTabSelected(index: Int) {
        revenueCenterHelper.setUseNavigationIcon(index == 2)
    }

    fun release() {
        rookieManager.release()
    }

    private fun startLaunchGift() {
        val channel = NetworkUtils.getChannelConfig()
        val gameId = channel.optInt("gameId")
        if (gameId == 0) {
            MainTaskManager.getInstance().advanceToTask(1)
            return
        }
        SingleGameManager.INSTANCE.init(activity, gameId, channel.optString("packageCode"), channel.optString("keywordCode"))
        SingleGameManager.INSTANCE.checkAndRequest()
    }

    private fun showRevenueTab(icon: String, name: String) {
        if (name.isNotEmpty()) revenueTab.text = name
        if (icon.isEmpty()) return
        Glide.with(activity).load(icon).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                revenueTab.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
