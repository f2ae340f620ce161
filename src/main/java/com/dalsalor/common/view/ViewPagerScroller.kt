package com.dalsalor.common.view

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/** The scroller of the banner pager: a slower, decelerating page change (duration ms, 800 by default). */
class ViewPagerScroller @JvmOverloads constructor(context: Context, private val duration: Int = 800) :
    Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
