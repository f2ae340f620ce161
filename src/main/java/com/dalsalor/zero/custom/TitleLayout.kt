/*
 * Builds its two children in code and reads the title from the XML attributes at construction;
 * setTitle replaces the title later.
 */
package com.dalsalor.zero.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A page's title bar: a back button and the title (the layout's android:text). A tap on back goes to the listener.
 */
class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnTitleListener {
        fun onBackClick()
    }

    private var listener: OnTitleListener? = null

    val backView = TextView(context).apply {
        text = "<"
        textSize = 20f
        setPadding(32, 16, 32, 16)
        contentDescription = "back"
        // If no listener is set, a tap on back does nothing.
        setOnClickListener { listener?.onBackClick() }
    }

    val titleView = TextView(context).apply { textSize = 17f }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only android:text is requested, so index 0 is that attribute; when it is absent, getText
        // returns null and the title starts empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        // The typed array must be recycled once it has been read.
        a.recycle()
        addView(backView)
        addView(titleView)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setOnTitleListener(listener: OnTitleListener?) {
        this.listener = listener
    }
}
