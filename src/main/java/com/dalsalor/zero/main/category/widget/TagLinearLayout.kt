/*
 * Measures like a LinearLayout, then re-measures one title TextView to fill exactly the width the
 * other children leave. onMeasure runs the superclass pass first, then measureTagsWidth adds up
 * each other child's width and horizontal margins via measureSingleChild and gives the title the
 * rest. The title is the TextView whose id was set in XML, or the first child when no id was set.
 */
package com.dalsalor.zero.main.category.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsalor.zerohly.R

class TagLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * -1 when no id was given in XML.
     */
    private var tagTextId = -1

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLinearLayout)
        // Index 0 of the styleable array; stays -1 when the attribute is absent.
        tagTextId = typedArray.getResourceId(0, -1)

        typedArray.recycle()
    }

    private fun measureTagsWidth(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount < 1) {
            return
        }

        val count = childCount
        var totalWidth = 0
        var titleTextView: TextView? = null

        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (tagTextId == -1 && i == 0 && childView is TextView) {
                titleTextView = childView
            } else if (tagTextId != -1 && childView is TextView && childView.id == tagTextId) {
                titleTextView = childView
            } else {
                totalWidth += measureSingleChild(childView, widthMeasureSpec, heightMeasureSpec)
            }
        }

        // The title TextView gets exactly the width the other children leave over.
        titleTextView?.let {
            // Example: a width of 300, with other children taking 90 and 60, leaves the title 150;
            // a negative remainder is clamped to 0.
            val newWidthSpec = View.MeasureSpec.makeMeasureSpec((measuredWidth - totalWidth).coerceAtLeast(0), View.MeasureSpec.EXACTLY)
            measureChild(it, newWidthSpec, heightMeasureSpec)
        }
    }

    private fun measureSingleChild(view: View, widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        if (view.visibility == View.GONE) {
            return 0
        }

        measureChild(view, widthMeasureSpec, heightMeasureSpec)

        return view.measuredWidth + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) +
                ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Must run first, because measureTagsWidth reads the measuredWidth that this call sets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureTagsWidth(widthMeasureSpec, heightMeasureSpec)
    }

}
