/*
 * Overlays a guide on the comment activity that highlights binding.sourceView and shows a tip just
 * below it. show adds a GuideLayout to the activity's content FrameLayout, places the tip under
 * the highlight rect, and observes a countdown LiveData from the activity-scoped
 * GameCommentViewModel. Each countdown value rewrites the tip button's text. A value of 0, or a
 * tap on that button, calls dismiss, which stops observing and removes the overlay. dismiss relies
 * on the guideLayout and countdownData that show sets.
 */
package com.dalsalor.zero.main.game.helper

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.dalsalor.zero.custom.guide.GuideLayout
import com.dalsalor.zero.main.game.viewmodel.GameCommentViewModel
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityCommentBinding
import com.dalsalor.zerohly.databinding.LayoutCommentGuideBinding
import app.layout.ext.ResourceUtils

/**
 * 引导提示
 *
 */
class CommentGuideHelper(
    val activity: AppCompatActivity,
    private val binding: ActivityCommentBinding
) {

    /**
     * Set by show and removed from the content view by dismiss; it is null before show runs.
     */
    private var guideLayout: GuideLayout? = null
    /**
     * Kept so that dismiss can detach the activity's observer from it.
     */
    private var countdownData: LiveData<Long>? = null

    fun show() {
        val rootView = activity.findViewById<View>(android.R.id.content)
        // The content view is expected to be a FrameLayout, and the overlay is added with
        // MATCH_PARENT params to cover all of it.
        val container = rootView as FrameLayout
        guideLayout = createGuideLayout()
        container.addView(guideLayout, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // This is the rect createGuideLayout set, so the tip lines up with the highlight.
        val rect = guideLayout!!.getRect()!!
        val tipBinding = createTipView(rect)
        guideLayout!!.addView(tipBinding.root)

        observeCountdown(tipBinding)
    }

    private fun createGuideLayout(): GuideLayout {
        val guideLayout = GuideLayout(activity)
        val targetView = binding.sourceView
        val rect = computeHighlightRect(targetView)
        guideLayout.setRect(rect)
        return guideLayout
    }

    private fun createTipView(rect: Rect): LayoutCommentGuideBinding {
        val tipBinding = LayoutCommentGuideBinding.inflate(LayoutInflater.from(activity))

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The tip's top edge sits on the highlight's bottom edge, in the same coordinate space.
        params.topMargin = rect.bottom

        tipBinding.root.layoutParams = params

        tipBinding.tvUnderstood.setOnClickListener { onCloseClick(it) }

        return tipBinding
    }

    private fun observeCountdown(tipBinding: LayoutCommentGuideBinding) {
        // ViewModelProvider(activity) returns the activity-scoped instance, so this reads the same
        // GameCommentViewModel the activity gets.
        val gameCommentViewModel = ViewModelProvider(activity).get(
            GameCommentViewModel::class.java
        )
        val countdownLiveData = gameCommentViewModel.getCountdown()
        this.countdownData = countdownLiveData
        countdownLiveData.observe(activity) { countdown: Long? ->
            onCountdownChanged(tipBinding, countdown)
        }
    }

    private fun onCountdownChanged(tipBinding: LayoutCommentGuideBinding, countdown: Long?) {
        // Once the activity is finishing, countdown updates are ignored.
        if (activity.isFinishing) return

        // Any non-zero value refreshes the button text, for example 3 is formatted into
        // understood_countdown. Only exactly 0 closes the guide.
        if (countdown == null || countdown != 0L) {
            tipBinding.tvUnderstood.text = ResourceUtils.formatString(R.string.understood_countdown,  countdown!!)
        } else {
            dismiss()
        }
    }

    @SuppressLint("Range")
    private fun computeHighlightRect(targetView: View): Rect {
        val outRect = Rect()
        // getHitRect gives the view's bounds in its parent's coordinates.
        targetView.getHitRect(outRect)

        // 根据外边框宽度再次进行扩充
        val outWidth = DisplayUtils.dp2px(activity, 10)
        outRect.left -= outWidth
        outRect.right += outWidth
        // The title bar height is added to both top and bottom, shifting the rect down by that
        // amount. For example, hit rect (100,50,300,150) with a 30px outWidth and a 120px title
        // bar becomes (70,140,330,300).
        outRect.top = outRect.top - outWidth + binding.titleBar.height
        outRect.bottom = outRect.bottom + outWidth + binding.titleBar.height

        return outRect
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun dismiss() {
        // While the activity is finishing, the overlay and observer are left as they are.
        if (activity.isFinishing) return

        // countdownData is null if show never ran.
        countdownData?.removeObservers(activity)

        val rootView = activity.findViewById<View>(android.R.id.content)
        val container = rootView as FrameLayout
        container.removeView(guideLayout)
    }
}
