package com.dalsalor.zero.main.home.helper

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.bean.main.CheckVerData
import com.dalsalor.zero.bean.main.RedPacketPopupBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.HomePopupDialog
import com.dalsalor.zero.main.download.DownloadStarter
import com.dalsalor.zero.main.home.fragment.RevenueCenterFragment
import com.dalsalor.zero.main.home.viewmodel.MainViewModel
import com.dalsalor.zero.main.home.viewmodel.PopupAppViewModel
import com.dalsalor.zero.main.home.viewmodel.VersionCheckViewModel
import com.dalsalor.zero.manager.MainTaskManager
import com.dalsalor.zero.manager.RedPacketManager
import com.dalsalor.zero.manager.SingleGameManager
import com.dalsalor.zero.utils.FloatingWindowHelper
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zerohly.R

/**
 * The main page's start-up. It checks the app version first: a newer one shows the update dialog, and once that is
 * closed (or the version is not newer, or the check failed, silently) the popups come one after another through
 * MainTaskManager: task 1 the launch gift of a channel install (the game of the channel data), task 2 the newcomer
 * activity, task 3 the popup ad and the red packet (shown after the popup ad is closed). It gives tab 2 the revenue
 * centre's name, icon and click, and its page.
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
    private var popupDialog: HomePopupDialog? = null
    private val rookieManager =
        RookieManager(activity, activity.layoutInflater, activity, mainViewModel, FloatingWindowHelper()) {}

    fun start() {
        revenueCenterHelper.getNavigationLiveData().observe(activity) { (icon, name) -> showRevenueTab(icon, name) }
        revenueTab.setOnClickListener { if (!revenueCenterHelper.openNewUserPage(activity)) selectRevenueTab() }
        popupViewModel.popupLiveData.observe(activity) { popupDialog = HomePopupDialog.create(activity, it.data) }
        RedPacketManager.getInstance().redPacketData.observe(activity) { packet ->
            popupDialog?.takeIf { it.isShowing }?.setOnDismissListener { showRedPacket(packet) } ?: showRedPacket(packet)
        }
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
        versionViewModel.data.observe(activity) { showUpdate(it.data) }
        versionViewModel.checkVersion(object : OnError<String?> {
            override fun showErrorMsg(errorMsg: String?) = MainTaskManager.getInstance().start()
        })
    }

    /** Tab 2 shows the navigation icon while it is selected. */
    fun onTabSelected(index: Int) {
        revenueCenterHelper.setUseNavigationIcon(index == 2)
        if (index == 2) {
            (HomeFragmentCache.getInstance().getFragment(2) as RevenueCenterFragment).load(revenueCenterHelper.getJumpUrl())
        }
    }

    fun release() {
        rookieManager.release()
        SingleGameManager.INSTANCE.releaseFloatView()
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

    /** The update dialog for a version newer than the app's; its button downloads the new package. */
    private fun showUpdate(data: CheckVerData?) {
        if (data == null || !data.isNewerThan(BTApp.version)) {
            MainTaskManager.getInstance().start()
            return
        }
        CommonDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_title, data.version))
            .setMessage(data.content)
            .setNegativeButton(activity.getString(R.string.popup_later))
            .setPositiveButton(activity.getString(R.string.update_download)) {
                DownloadStarter(activity).start(DownloadEntity().apply {
                    url = data.downloadUrl
                    gameName = activity.getString(R.string.app_name)
                })
            }
            .build()
            .apply { setOnDismissListener { MainTaskManager.getInstance().start() } }
            .show()
    }

    /** The red-packet popup: its view-details button opens what the packet links to. */
    private fun showRedPacket(packet: RedPacketPopupBean) {
        CommonDialog.Builder(activity)
            .setTitle(packet.title)
            .setMessage(packet.content)
            .setNegativeButton(activity.getString(R.string.popup_close))
            .setPositiveButton(activity.getString(R.string.red_packet_view_details)) {
                GGSMD.clickRedPacketDetailTrack()
                JumpKit.jump(activity, packet.linkType, packet.jumpurl, packet.subjectType)
            }
            .show()
        GGSMD.showRedPacketPopTrack()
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
