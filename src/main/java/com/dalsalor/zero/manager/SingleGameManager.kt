/*
 * Drives the launch-gift flow for one game. `init` stores the activity and request parameters, and
 * `checkAndRequest` either skips the flow by advancing the main task queue or posts a gift
 * request. A successful response opens a launch dialog; its dismissal, or the branch that skips
 * the dialog, advances the queue and shows a float view. The float view is tied to a download task
 * for the game, which is created on first display if none exists, and its progress bar follows
 * that task through live data. `requested` gates retries and visibility changes, so `init` and
 * `checkAndRequest` must run before those calls have any effect.
 */
package com.dalsalor.zero.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.common.utils.Constant
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.LaunchGiftBean
import com.dalsalor.zero.dialog.BaseLaunchGameDialog
import com.dalsalor.zero.dialog.LaunchGameDialog
import com.dalsalor.zero.dialog.SmallLaunchGameDialog
import com.dalsalor.zero.main.download.DownloadManager
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.utils.FloatViewUtil
import com.dalsalor.zero.utils.SpUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.databinding.LayoutHomeFloatBinding
import com.dalsalor.zero.utils.RxSchedulers
import java.lang.ref.WeakReference
import java.util.HashMap

class SingleGameManager {

    /**
     * One shared instance, created on first access. All state below lives on it, so a later `init`
     * overwrites the parameters for every caller.
     */
    companion object {
        @JvmStatic
        val INSTANCE by lazy { SingleGameManager() }
    }

    /**
     * Kept with the activity it was built for, so a repeat call on the same live activity
     * refreshes this dialog instead of building another.
     */
    private var launchDialog: BaseLaunchGameDialog? = null
    private var launchDialogActivity: WeakReference<Activity>? = null
    /**
     * Set once `showFloatView` has attached a view and cleared by `releaseFloatView`. While it is
     * non-null, `showFloatView` does not rebuild.
     */
    private var floatBinding: LayoutHomeFloatBinding? = null
    /**
     * Held weakly so the long-lived manager does not keep a finished activity alive; once it is
     * cleared, `showLaunchDialog` does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Set only by `checkAndRequest` and never reset here. `retryPendingRequest` and
     * `setFloatVisible` return early until it is true.
     */
    private var requested = false

    // 传递的参数
    private var gameId = 0
    private var packageCode = ""
    private var keywordCode = ""

    fun init(activity: Activity, gameId: Int, packageCode: String, keywordCode: String) {
        this.activityRef = WeakReference(activity)
        this.gameId = gameId
        this.packageCode = packageCode
        this.keywordCode = keywordCode
    }

    /**
     * 拉起之前调用一下, 判断是否需要拉新人礼包
     * @return true 进入新人礼包的流程, false 无需再处理流程
     */
    fun checkAndRequest(): Boolean {
        val firstOpenHomeFloatTime =
                SpUtils.getLong(BTApp.getContext(), Constant.FIRST_INIT_FLOAT_TIME)
        // The code treats -1 as no recorded time, and `saveDownloadEntity` records the first one.
        // Example: a record from 25 h ago gives 90,000,000 ms > 86,400,000, so the flow is
        // skipped.
        if (firstOpenHomeFloatTime != -1L && System.currentTimeMillis() - firstOpenHomeFloatTime > 24 * 60 * 60 * 1000) {
            // 首次使用悬浮球已超过24h
            MainTaskManager.getInstance().advanceToTask(1)
            return false
        }
        requested = true
        requestLaunchGift()
        return true
    }


    private fun showFloatView(activity: Activity, bean: LaunchGiftBean) {
        // Only the first call after a release builds and attaches the float view. Later calls keep
        // the existing binding and icon, even if the bean has changed.
        if (floatBinding == null) {
            val binding = LayoutHomeFloatBinding.inflate(activity.layoutInflater)
            binding.icon = bean.gameData.gameIcon
            FloatViewUtil.INSTANCE.attach(binding.root, activity)
            FloatViewUtil.INSTANCE.setClickListener(HomeFloatListener(bean, this))
            // An existing task sets the starting progress. Otherwise a task is created, and
            // progress is 100 only if `isPackageValid` accepts the package.
            DownloadTaskManager.getInstance(activity).findTaskByGameId(gameId)?.run {
                val progress = if (status != 3 && status != 2) {
                        if (total == 0L) {
                            0L
                        } else {
                            // Integer percent, multiplied before dividing so it does not truncate
                            // to 0: offset 30 and total 120 give 3000 / 120 = 25. A zero total
                            // shows 0 instead of dividing by zero.
                            offset * 100 / total
                        }
                    } else {
                        100L
                    }
                binding.progressBar.progress = progress.toInt()
            } ?: run {
                // Besides adding the task, this starts the live progress observer that keeps this
                // view's bar updated.
                saveDownloadEntity(activity, bean.gameData, gameId) // 同时创建下载任务
                if (DownloadTaskManager.isPackageValid(activity, bean.gameData.packageName)) {
                    binding.progressBar.progress = 100
                }
            }
            floatBinding = binding
        }
    }

    /** Takes the float view off the activity that is going away; the next activity's flow shows its own. */
    fun releaseFloatView() {
        FloatViewUtil.INSTANCE.detach()
        // The progress observer reads this field on every update, so after a rebuild it writes to
        // the new binding; while the field is null, updates are dropped.
        floatBinding = null
    }

    fun retryPendingRequest() {
        if (!requested) return
        requestLaunchGift()
    }

    @SuppressLint("CheckResult")
    private fun requestLaunchGift() {
        // The values are the ones last passed to `init`; they go through
        // `BasePresenter.setPostParams` before posting.
        val params: MutableMap<String, Any> = HashMap()
        params["gameId"] = gameId
        params["packageCode"] = packageCode
        params["keywordCode"] = keywordCode
        // Results are handled on the main thread because they create dialogs. A failed response,
        // null data or a stream error each advance the main task, so the queue moves on.
        BTApp.getInstances().httpServer
                .getGiftByGuestId(BasePresenter.setPostParams(params))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        { zeroBaseResult ->
                            if (zeroBaseResult.isSuccess && zeroBaseResult.data != null) {
                                showLaunchDialog(zeroBaseResult.data!!)
                            } else {
                                MainTaskManager.getInstance().advanceToTask(1)
                            }
                        }
                ) {
                    MainTaskManager.getInstance().advanceToTask(1)
                }
    }

    private fun showLaunchDialog(bean: LaunchGiftBean) {
        // If the activity has been collected, the response is dropped and nothing here advances
        // the task queue.
        activityRef?.get()?.let { activity ->
            showLaunchGameDialog(activity, bean)
        }
    }

    fun showLaunchGameDialog(activity: Activity, data: LaunchGiftBean) {
        // Reuse requires the same activity instance, still alive. Otherwise a new dialog replaces
        // the old reference.
        if (launchDialog != null && launchDialogActivity?.get() === activity && !activity.isFinishing) {
            launchDialog?.refreshData(data)
            launchDialog?.show()
            return
        }
        // The larger dialog is used when the bean has an action code to show or a voucher, and the
        // small one otherwise. Both re-issue the gift request on close.
        launchDialog = if (data.canShowActionCode() || data.hasVoucher()) {
            LaunchGameDialog(
                    activity,
                    data.gameData,
                    data,
                    gameId,
                    object : BaseLaunchGameDialog.LaunchDialogCallback {
                        override fun onEmptyAction() {
                        }
                    },
                    object : BaseLaunchGameDialog.LaunchDialogCloseListener {
                        override fun onClose() {
                            retryPendingRequest()
                        }

                    }
            )
        } else {
            SmallLaunchGameDialog(
                    activity,
                    data.gameData,
                    data,
                    gameId,
                    object : BaseLaunchGameDialog.LaunchDialogCallback {
                        override fun onEmptyAction() {

                        }
                    },
                    object : BaseLaunchGameDialog.LaunchDialogCloseListener {
                        override fun onClose() {
                            retryPendingRequest()
                        }

                    }
            )
        }
        launchDialogActivity = WeakReference(activity)
        // The listener unregisters itself first, so a second dismissal of the same dialog cannot
        // advance the queue or show the float again.
        launchDialog?.setOnDismissListener {
            launchDialog?.setOnDismissListener(null)
            MainTaskManager.getInstance().advanceToTask(1)
            showFloatView(activity, data)
        }

        // The stored flag defaults to true. When it is false, the dialog is skipped, but the float
        // is shown and the queue advanced, just as on dismissal.
        if (SpUtils.getBoolean(activity, Constant.KEY_IS_FIRST_OPEN_LAUNCH_GAME_DIALOG, true)) {
            launchDialog?.show()
        } else {
            // 不展示，但是展示悬浮球
            showFloatView(activity, data)
            MainTaskManager.getInstance().advanceToTask(1)
        }
    }

    /**
     * Click handler for the float view. It re-requests the gift through the shared instance and
     * reports the click with the stored game id and gift id.
     */
    class HomeFloatListener(private val bean: LaunchGiftBean, private val manager: SingleGameManager) : FloatViewUtil.OnFloatClickListener {
        override fun onClick() {
            INSTANCE.retryPendingRequest()
            GGSMD.homeFloatCount(bean.gameData.gameName, manager.gameId, bean.giftData.id)
        }

    }

    /**
     * Builds a task from the game info, with status 3 if the package is valid and 0 otherwise, and
     * adds it to the task manager.
     */
    private fun saveDownloadEntity(activity: Activity, result: GameInfoResult, gameId: Int) {
        val downloadEntity = DownloadEntity()
        downloadEntity.gameId = gameId
        downloadEntity.url = result.downloadUrl
        downloadEntity.icon = result.gameIcon
        downloadEntity.md5 = result.md5code
        downloadEntity.packageName = result.packageName
        if (DownloadTaskManager.isPackageValid(activity, result.packageName)) {
            downloadEntity.status = 3
        } else {
            downloadEntity.status = 0
        }
        downloadEntity.gameName = result.gameName
        DownloadTaskManager.getInstance(activity).addTask(downloadEntity)

        // Observing needs a lifecycle owner, so a plain `Activity` gets the task but no live
        // progress. The observer ends with the activity's lifecycle.
        if (activity is AppCompatActivity) {
            DownloadManager.getInstance().getGameLiveData(this.gameId).observe(activity) { entity ->
                val task = if (StringUtils.isNotEmpty(entity.url)) {
                    DownloadTaskManager.getInstance(activity).findTaskByUrl(entity.url)
                } else {
                    DownloadTaskManager.getInstance(activity).findTaskByGameId(entity.pfgameid)
                }

                if (task == null) return@observe

                // Same percent rule as `showFloatView`, with status 2 or 3 counted as complete.
                val progress = if (task.status == 2 || task.status == 3) {
                        100L
                    } else {
                        if (task.total == 0L) {
                            0L
                        } else {
                            task.offset * 100 / task.total
                        }
                    }

                floatBinding?.progressBar?.progress = progress.toInt()
            }
        }

        // 记录第一次使用悬浮球的时间
        if (SpUtils.getLong(activity, Constant.FIRST_INIT_FLOAT_TIME) == -1L) {
            SpUtils.putLong(activity, Constant.FIRST_INIT_FLOAT_TIME, System.currentTimeMillis())
        }
    }

    /**
     * Hides or shows the float without detaching it. It does nothing before the gift flow starts
     * or when no float exists.
     */
    fun setFloatVisible(isShow: Boolean) {
        if (!requested) return
        floatBinding?.root?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
