/*
 * Shows a draggable floating button in an application window, snaps it to the nearest side, and
 * after a pause slides part of it off screen. show adds the view and installs the touch listener.
 * Dragging moves the window, and releasing calls snapToEdge, which animates x to 0 or the screen
 * width and then posts a HideRunnable through TaskUtils to run two seconds later. That runnable
 * calls slideFromEdge, which shifts the container by a third of its width and sets isSlidOut, and
 * the next touch undoes it. Short presses run the click callback.
 */
package com.dalsalor.zero.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zerohly.R

class FloatingWindowHelper {
    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    /**
     * Invoked from the touch listener when a press is released within 100 ms.
     */
    private var clickCallback: (() -> Any)? = null

    private lateinit var layoutParams: WindowManager.LayoutParams

    private var touchDownTime: Long = 0

    private var animationSet: AnimationSet? = null
    /**
     * True while the container is shifted off the screen edge, and checked by touch-down and
     * restore.
     */
    private var isSlidOut = false

    // 隐藏任务
    private var hideRunnable: Runnable? = null

    private var gravity = Gravity.START or Gravity.TOP

    fun show(floatView: View, context: Context) {
        // Removes the view of an earlier call before the fields are replaced.
        this.floatView?.let { windowManager?.removeView(it) }
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            gravity = this@FloatingWindowHelper.gravity
            // Starts at the right edge minus the view's width and 219 dp above the bottom, and
            // measuredWidth is zero if the view has not been measured yet.
            x = DisplayUtils.getScreenWidth(context) - floatView.measuredWidth
            format = PixelFormat.RGBA_8888
            y = DisplayUtils.getScreenHeight(context) - DisplayUtils.dp2px(219, context)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
        }
        this.floatView = floatView

        if (this.floatView!!.parent == null) {
            windowManager?.addView(this.floatView, layoutParams)
        }
        // 拖动监听
        setupTouchListener()
        // The initial snap also arms the two-second hide timer.
        this.floatView!!.postDelayed({ snapToEdge() }, 50)
    }

    /**
     * 销毁
     */
    fun dismiss(){
        // removeViewImmediate detaches synchronously, and clearing both fields lets a later show
        // start fresh while hide and restore do nothing.
        floatView?.let { windowManager?.removeViewImmediate(it) }
        floatView = null
        windowManager = null
    }


    fun hide() {
        floatView?.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        if(floatView == null || windowManager == null) return
        floatView!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    cancelHide()
                    // A touch on a slid-out button pulls the container back before any drag.
                    if (isSlidOut) {
                        // 取消滑出并复位
                        isSlidOut = false
                        animationSet?.cancel()
                        startRotation()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Centers the window on the finger using screen-relative raw coordinates, with
                    // the status bar height taken off y.
                    layoutParams.x = event.rawX.toInt() - floatView!!.measuredWidth / 2
                    layoutParams.y =
                        event.rawY.toInt() - floatView!!.measuredHeight / 2 -  BTApp.getStatusBarHeight(floatView!!.context)

                    windowManager!!.updateViewLayout(floatView, layoutParams)
                }

                MotionEvent.ACTION_UP -> {
                    // 动画贴边
                    snapToEdge()

                    // A press shorter than 100 ms counts as a click even if the finger moved, and
                    // the snap starts either way.
                    val duration = System.currentTimeMillis() - touchDownTime
                    if (duration < 100) {
                        // 触发点击
                        clickCallback?.invoke()
                    }
                }
            }
            // Returning false leaves the event to the view's own handlers.
            false
        }
    }

    // 取消隐藏任务
    private fun cancelHide() {
        hideRunnable?.let {
            TaskUtils.removeCallbacks(hideRunnable!!)
            hideRunnable = null
        }
    }

    private fun startRotation() {
        val view = floatView!!.findViewById<View>(R.id.container)
        // A zero-degree, zero-duration rotation with fillAfter replaces the translate animation on
        // the container, which puts it back at its unshifted position.
        val rotateAnimation = RotateAnimation(0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val animationSet = AnimationSet(true).apply {
            addAnimation(rotateAnimation)
            duration = 0
            fillAfter = true
        }
        view.startAnimation(animationSet)
    }


    /**
     * 点击回调
     */
    fun setOnClickCallback(callback: () -> Unit) {
        this.clickCallback = callback
    }

    fun restore() {
        floatView?.visibility = View.VISIBLE
        // A slid-out button stays slid out; otherwise snapping re-arms the two-second hide.
        if (isSlidOut) {
            return
        }
        snapToEdge()
    }

    private fun slideFromEdge(edgeType: Int) {
        if(floatView == null) return
        if (floatView!!.parent != null) {
            val view = floatView!!.findViewById<View>(R.id.container)
            // Width zero means the container has not been laid out, so there is nothing to slide.
            if (view.width == 0) return
            animationSet = AnimationSet(true)
            // 0 表示贴在左边
            val cutWidthX = if (edgeType == 0) {
                val left = -(view.width / 3).toFloat()
                left
            } else {
                val right = (view.width / 3).toFloat()
                right
            }
            val translateAnimation = TranslateAnimation(0f, cutWidthX, 0f, 0f)
            animationSet!!.addAnimation(translateAnimation)
            animationSet!!.duration = 500
            animationSet!!.fillAfter = true
            view.startAnimation(animationSet)
            isSlidOut = true
        }
    }

    private fun snapToEdge() {
        if(floatView == null) return
        val layoutParams = floatView!!.layoutParams as WindowManager.LayoutParams
        val half: Int = DisplayUtils.getScreenWidth(floatView!!.context) / 2
        // Example: on a 1080 px screen half is 540, so x 300 snaps to 0 and x 700 snaps to 1080,
        // and that target is later passed to HideRunnable as the edge.
        val leftOrRight = if (layoutParams.x < half) {
            0
        } else {
            DisplayUtils.getScreenWidth(floatView!!.context)
        }

        val animator = ValueAnimator.ofInt(layoutParams.x, leftOrRight)
        animator.addUpdateListener { valueAnimator ->
            val animatedX = valueAnimator.animatedValue as Int
            layoutParams.x = animatedX
            windowManager?.updateViewLayout(floatView, layoutParams)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // Each completed snap drops any pending hide and schedules a new slide-off after 2000
            // ms.
            override fun onAnimationEnd(animator: Animator) {
                cancelHide()
                hideRunnable = HideRunnable(this@FloatingWindowHelper, leftOrRight)
                TaskUtils.postDelayed(hideRunnable!!, 2000)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.start()
    }

    /**
     * Holds the helper and edge so the posted task can reach the private slideFromEdge when
     * TaskUtils runs it.
     */
    class HideRunnable(private val helper: FloatingWindowHelper, private val edge: Int) :
        Runnable {
        override fun run() {
            helper.slideFromEdge(edge)
        }
    }
}
