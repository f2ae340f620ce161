/*
 * Runs a newcomer promotion from MainViewModel data. When the rookie data has a URL and a positive
 * countdown, it starts the view model's countdown. It then shows a dialog if the popup icon loads,
 * and a floating ball otherwise or once the dialog closes; both open the URL in WebActivity. The
 * countdown text LiveData updates whichever is visible, and a null or empty text tears both down.
 * Failure, a zero countdown, a skipped popup and a dismissed dialog each advance MainTaskManager
 * to task 2.
 */
package com.dalsalor.zero.main.home.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.topic.callback.SimpleRequestListener
import com.dalsalor.common.utils.tracker.Tracker
import com.dalsalor.zero.bean.rookie.RookieBean
import com.dalsalor.zero.dialog.RookieDialog
import com.dalsalor.zero.main.home.viewmodel.MainViewModel
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.manager.MainTaskManager
import com.dalsalor.zero.utils.FloatingWindowHelper
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v4.AvatarLoader
import com.dalsalor.zerohly.databinding.RookieFloatBinding

class RookieManager(
    private val context: Context,
    private val layoutInflater: LayoutInflater,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: MainViewModel,
    private val floatHelper: FloatingWindowHelper,
    private val loadedCallback: (Boolean) -> Unit,
) {
    /**
     * Set only when a countdown starts and cleared by clearRookie. showFloatView checks it, so a
     * late Glide callback or dialog dismissal after teardown shows nothing.
     */
    private var rookieActive = false
    private var popupDialog: RookieDialog? = null
    private var floatBinding: RookieFloatBinding? = null
    /**
     * Read when choosing popup versus float and after the float is shown. Changing it later does
     * not hide or show an existing float.
     */
    private var floatEnabled = true

    init {
        observeRookieData()
        observeTitle()
    }

    private fun observeRookieData() {
        viewModel.getRookieData().observe(lifecycleOwner) { result ->
            val bean = result.data
            // An empty URL counts the same as a failed request.
            if (result.isFail || bean == null || bean.url.isEmpty()) {
                MainTaskManager.getInstance().advanceToTask(2)
                return@observe
            }
            if (bean.countdown > 0) {
                rookieActive = true
                // Called before localCountDown is read on the next line.
                bean.initLocalCountDown()
                viewModel.startRookieCountdown(bean.localCountDown)
                considerShowRookiePopup(bean)
            } else {
                MainTaskManager.getInstance().advanceToTask(2)
            }
        }
    }

    private fun observeTitle() {
        viewModel.getRookieText().observe(lifecycleOwner) { title ->
            if (title.isNullOrEmpty()) {
                // A null or empty text, for example after the countdown ends, removes the dialog
                // and float but leaves the countdown alone; release cancels it too.
                clearRookie()
            } else {
                popupDialog?.updateText(title)
                floatBinding?.tvTitle?.text = title
            }
        }
    }

    fun release() {
        clearRookie()
        viewModel.cancelRookieCountdown()
    }

    private fun clearRookie() {
        // Cleared before the dialog is dismissed, so its dismiss listener cannot bring the float
        // back.
        rookieActive = false
        popupDialog?.dismiss()
        floatHelper.dismiss()
        popupDialog = null
        floatBinding = null
    }

    private fun considerShowRookiePopup(bean: RookieBean) {
        if (bean.popupIcon.isNotEmpty() && floatEnabled) {
            val request = Glide.with(context.applicationContext)
                .load(bean.popupIcon)
                .listener(object : SimpleRequestListener<Drawable>() {
                    override fun onFailure() {
                        // lifecycleScope moves the work to the main thread and drops it once the
                        // owner is destroyed. A failed icon shows the float without advancing the
                        // task.
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            showFloatView(bean)
                        }
                    }

                    override fun onResourceLoaded(resource: Drawable) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            showPopup(bean, resource)
                        }
                    }
                })
            // Loads with no target; the drawable is used only through the listener.
            request.submit()
        } else {
            showFloatView(bean)
            MainTaskManager.getInstance().advanceToTask(2)
        }
    }

    private fun showFloatView(bean: RookieBean) {
        if (!rookieActive) return
        loadedCallback.invoke(true)
        val title = viewModel.getRookieText().value ?: ""
        floatBinding = RookieFloatBinding.inflate(layoutInflater)
        AvatarLoader.load(floatBinding!!.ivFloat, bean.floatBallIcon)
        floatBinding!!.tvTitle.text = title
        floatHelper.show(floatBinding!!.root, context)
        floatHelper.setOnClickCallback {
            Tracker.newcomerActivitiesSuspensionClickCount()
            WebActivity.jump(context, bean.url)
        }
        // The float is still built and wired before being hidden, so its binding keeps receiving
        // title updates.
        if (!floatEnabled) {
            floatHelper.hide()
        }
    }

    private fun showPopup(bean: RookieBean, icon: Drawable) {
        val title = viewModel.getRookieText().value.orEmpty()
        // Dismissing an earlier dialog fires its listener, which may show a float and advance the
        // task.
        popupDialog?.dismiss()
        popupDialog = RookieDialog(
            context,
            icon
        ) { WebActivity.jump(context, bean.url) }.apply {
            // Runs on any dismissal, by the user or by clearRookie.
            setOnDismissListener {
                showFloatView(bean)
                MainTaskManager.getInstance()
                    .advanceToTask(2)
            }
            show()
            updateText(title)
        }
    }

    fun setFloatEnabled(enabled: Boolean) {
        floatEnabled = enabled
    }
}
