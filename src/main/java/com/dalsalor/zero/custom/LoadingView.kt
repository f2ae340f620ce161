/*
 * Stacks a ProgressBar and a vertical image-and-text block in the centre, and each show method
 * switches which one is visible. showLoading shows the bar, while showError and showEmpty go
 * through show, which sets the text and image and hides the bar. dismiss hides the whole overlay.
 */
package com.dalsalor.zero.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

/**
 * A page's loading, empty and error states, laid over its content. A tap on the error state calls the callback.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val imageView = ImageView(context)
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER }
    private val messageLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(imageView)
        addView(messageView)
    }
    private var callback: (() -> Unit)? = null

    init {
        // Clickable, so touches on the overlay stop here and do not reach the content below.
        isClickable = true
        // Opaque white, so the content beneath stays hidden while any state shows.
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The callback runs only while the bar is hidden, which covers both the error and the
        // empty state; taps during loading are ignored.
        messageLayout.setOnClickListener { if (progressBar.visibility != View.VISIBLE) callback?.invoke() }
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun showLoading() {
        visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        messageLayout.visibility = View.GONE
    }

    fun showError() {
        show(ResourceUtils.getString(R.string.load_failed_tap_retry), null)
    }

    fun showEmpty(message: String?, drawable: Drawable?) {
        show(message, drawable)
    }

    fun dismiss() {
        visibility = View.GONE
    }

    private fun show(message: String?, drawable: Drawable?) {
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        messageLayout.visibility = View.VISIBLE
        messageView.text = message
        imageView.setImageDrawable(drawable)
        // With no drawable the image is gone, so the text sits alone in the middle.
        imageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }
}
