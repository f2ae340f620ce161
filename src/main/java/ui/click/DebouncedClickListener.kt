/*
 * Filters clicks so onSafeClick runs only when over 600 ms have passed since the last click it let
 * through.
 */
package ui.click

import android.view.View

/**
 * @className: DebouncedClickListener
 *
 * @packageName: ui.click
 *
 * @description: 防重复点击 默认间隔600毫秒
 */
abstract class DebouncedClickListener : View.OnClickListener {

    /**
     * 最后一次点击时间
     */
    private var lastClickTime: Long = 0

    /**
     * 默认防重复点击间隔600毫秒
     */
    private val intervalMillis: Int = 600

    fun canClick(): Boolean {
        // The check is strictly greater, so a click exactly 600 ms after the last accepted one is
        // dropped.
        return System.currentTimeMillis() - lastClickTime > intervalMillis
    }

    override fun onClick(v: View?) {
        if (canClick()) {
            lastClickTime = System.currentTimeMillis()
            onSafeClick(v)
        }
    }

    abstract fun onSafeClick(v: View?)
}
