/*
 * Shows one view as a floating application window that the user can drag. On release it slides the
 * window horizontally toward a side and reports short taps as clicks. attach removes any previous
 * view, builds the layout params, adds the view and then calls enableDrag, whose touch listener
 * moves the window by changing lp. snapToEdge animates x on the view's layout params, and detach
 * removes the view and drops the window manager. The shared state is windowManager, floatView, lp
 * and downTime, which attach sets and the touch handling reads.
 */
package com.dalsalor.zero.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dalsalor.zero.app.BTApp

/**
 * description: 悬浮窗管理
 */
class FloatViewUtil {

    companion object {

        /**
         * A single shared instance, created on first access under a lock.
         */
        val INSTANCE: FloatViewUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FloatViewUtil() }
    }

    private var windowManager: WindowManager? = null
    private var floatView: View? = null
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on ACTION_UP to detect a tap.
     */
    private var downTime: Long = 0
    /**
     * Rebuilt on every attach. enableDrag only proceeds once floatView is set, which happens only
     * in attach, so lp is initialized by then.
     */
    private lateinit var lp: WindowManager.LayoutParams
    private var clickListener: OnFloatClickListener? = null

    // 必须在主线程操作window事务才能生效
    fun attach(view: View, context: Context) {
        // 存在旧view
        if (this.floatView != null && windowManager != null){
            // The old view is removed through the previous window manager before both are
            // replaced.
            windowManager!!.removeView(this.floatView)
        }

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        lp = WindowManager.LayoutParams()

        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION
        //窗口不聚焦
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        lp.gravity = Gravity.START or Gravity.TOP //调整悬浮窗显示的停靠位置
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        lp.x = DisplayUtils.dpToPx(17,context) //写死的位置
        lp.format = PixelFormat.RGBA_8888 //窗口支持透明

        //窗口坐标
        lp.y = DisplayUtils.getScreenHeight(context) - DisplayUtils.dpToPx(219,context)

        //窗口的宽高随内容
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        // The window starts near the lower left. For example, at density 3 on a 2000 px tall
        // screen, x = 51 and y = 2000 - 657 = 1343.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        this.floatView = view

        // A view with a parent cannot be added to a window, so it is rejected here before addView.
        if (view.parent != null) {
            throw RuntimeException("悬浮视图已存放父ViewGroup")
        }

        windowManager?.addView(this.floatView, lp)

        // Drag is installed only after the view is in the window, because moves call
        // updateViewLayout on it.
        enableDrag()

    }

    /**
     * After the first call both fields are null, so repeated calls skip removeView.
     */
    fun detach() {
        if (this.floatView != null && windowManager != null){
            windowManager!!.removeView(this.floatView)
        }
        floatView = null
        windowManager = null
    }


    /**
     * The listener handles touches without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableDrag() {
        // Does nothing until attach has set the view and the window manager.
        if (floatView == null) {
            return
        }
        if (windowManager == null) {
            return
        }

        // 设置touchViewListener
        floatView!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> downTime = System.currentTimeMillis()

                MotionEvent.ACTION_MOVE -> {
                    //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                    lp.x = event.rawX.toInt() - floatView!!.measuredWidth / 2
                    // Centers the view under the finger. For example, rawX 500 with width 100
                    // gives x = 450. rawY is screen-relative, so the status bar height is also
                    // subtracted.
                    lp.y = event.rawY.toInt() - floatView!!.measuredHeight / 2 - BTApp.getStatusBarHeight(floatView!!.context)
                    windowManager!!.updateViewLayout(floatView, lp)  //刷新显示
                }

                MotionEvent.ACTION_UP -> {
                    // Runs on every release, after a drag and after a tap alike.
                    snapToEdge()
                    // 按下到抬起时间很短时视为点击
                    if (System.currentTimeMillis() - downTime < 200) {
                        // Any press shorter than 200 ms counts as a click, including a very quick
                        // drag.
                        clickListener?.onClick()
                    }
                }
            }
            // Returning false leaves the event to the view's own touch handling as well.
            false
        }

    }

    fun setClickListener(floatClickListener: OnFloatClickListener) {
        this.clickListener = floatClickListener
    }

    /**
     * 贴边动画
     */
    fun snapToEdge() {

        // This local shadows the lp field, and the animation writes to the view's current layout
        // params.
        val lp = floatView?.layoutParams as WindowManager.LayoutParams
        // 判断贴边方式
        val screenWidth = DisplayUtils.getScreenWidth(floatView?.context)
        // Example: with a 1080 px wide screen, x = 300 goes to 0 and x = 700 goes to 1080.
        val newX = if (lp.x < screenWidth / 2)
            0
        else
            DisplayUtils.getScreenWidth(floatView?.context)
        val valueAnimator = ValueAnimator.ofInt(lp.x, newX)
        valueAnimator.addUpdateListener { animation ->
            lp.x = animation.animatedValue as Int
            windowManager?.updateViewLayout(floatView, lp)
        }
        // The slide begins 200 ms after release.
        valueAnimator.startDelay = 200

        valueAnimator.start()

    }

    /**
     * Invoked for taps detected in enableDrag.
     */
    interface OnFloatClickListener {
        fun onClick()
    }

}
