package com.dalsalor.zero.custom.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.widget.FrameLayout

/**
 * A first-visit guide over the page: dims everything but the highlighted rect (setRect) and holds the tip views
 * added to it. It takes the touches, so the page under it waits until the guide is closed.
 */
class GuideLayout(context: Context) : FrameLayout(context) {

    private var rect: Rect? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
    }

    fun setRect(rect: Rect) {
        this.rect = rect
        invalidate()
    }

    fun getRect(): Rect? = rect

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"))
        rect?.let { canvas.drawRect(it, clearPaint) }
    }
}
