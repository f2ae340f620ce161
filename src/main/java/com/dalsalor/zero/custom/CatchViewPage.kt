package com.dalsalor.zero.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager inside a scrolling list: while the user drags it, its root (the list's refresh layout) is asked not
 * to take the touch, so a sideways swipe pages instead of scrolling or refreshing the list.
 */
class CatchViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var root: ViewGroup? = null

    fun setRoot(root: ViewGroup?) {
        this.root = root
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> root?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> root?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
