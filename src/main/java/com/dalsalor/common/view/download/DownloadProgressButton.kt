/*
 * Paints a filled rectangle first and then lets the TextView draw its text, so the text stays on
 * top of the bar.
 */
package com.dalsalor.common.view.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalsalor.zerohly.R

/**
 * A button showing a text over a bar filled to its progress (0 to 100).
 */
open class DownloadProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.download_progress)
    }

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0; every set
            // redraws the view.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (progress > 0) {
            // The width is computed in float, so for a 300 px wide view at 40 the bar ends at 120
            // px.
            canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), progressPaint)
        }
        super.onDraw(canvas)
    }
}
