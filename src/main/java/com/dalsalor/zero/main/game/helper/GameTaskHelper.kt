/*
 * Shows a small floating task view in its own application window near the bottom-right of the
 * screen for two seconds. show inflates and measures the view, computes the window position, and
 * posts addTaskView with a 30 ms delay. addTaskView adds the view and starts a countdown in the
 * activity's lifecycle scope. When the delay ends or the scope is cancelled, the finally block
 * calls removeTaskView. The visible flag only goes from true to false, and once it is false,
 * addTaskView and removeTaskView both return early.
 */
package com.dalsalor.zero.main.game.helper

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zero.utils.TaskUtils
import com.dalsalor.zerohly.databinding.LayoutGameTaskBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameTaskHelper {

    lateinit var  window: WindowManager
    lateinit var taskBinding: LayoutGameTaskBinding
    var visible = true

    fun show(context: Context) {
        taskBinding = LayoutGameTaskBinding.inflate(
            LayoutInflater.from(context)
        )
        val view = taskBinding.root
        // Measuring with unspecified specs gives the view's natural size, which the position math
        // below uses.
        taskBinding.root.measure(0,0)
        // Leaves a 70dp right margin. For example, a 1080px screen at 3x density with a 150px-wide
        // view gives x = 1080 - 210 - 150 = 720.
        val x = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 70) - taskBinding.root.measuredWidth
        // Centers the view vertically in a 67dp band that starts 219dp above the screen bottom:
        // the band's top plus half the leftover height.
        val y = DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(219, context) + (DisplayUtils.dp2px(context, 67) - taskBinding.root.measuredHeight)/2

        window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // Touches outside the view pass through to windows behind it, and the window never
            // takes key focus.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            gravity = Gravity.LEFT or Gravity.TOP
            this.x = x
            format = PixelFormat.RGBA_8888
            this.y = y
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // The view is only added if it isn't already in a hierarchy.
        if (view.parent == null){
            TaskUtils.postDelayed({
                addTaskView(view, lp, context)
            },30)

        }
    }

    fun addTaskView(view: View, lp: WindowManager.LayoutParams, context: Context){
        // After removal the flag is false, so a late post won't add the view again.
        if (!visible){
            return
        }
        window.addView(view,lp)
        // The context must be an AppCompatActivity. The countdown runs in its lifecycle scope and
        // is cancelled with it, and the view is removed either way.
        startCountdown((context as AppCompatActivity).lifecycleScope)
    }

    fun startCountdown(scope: LifecycleCoroutineScope){
        scope.launch {
            try {
                // The finally block runs on cancellation too, so the view is removed even if the
                // activity is destroyed first.
                delay(2000)
            } finally {
                removeTaskView()
            }
        }
    }

    fun removeTaskView(){
        val view = taskBinding.root
        // Skips the removal if it was already done or if the view never got attached.
        if (!visible || !view.isAttachedToWindow){
            return
        }
        visible = false
        window.removeViewImmediate(view)
    }

}
