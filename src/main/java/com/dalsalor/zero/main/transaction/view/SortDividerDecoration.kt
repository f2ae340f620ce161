/*
 * Draws thin dividers between the rows of a RecyclerView. getItemOffsets reserves a 1px gap above
 * every item except adapter position 0, and onDraw paints a line in that gap above each attached
 * child after the first, inset 4dp from both sides.
 */
package com.dalsalor.zero.main.transaction.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx
import app.layout.ext.getColor
import com.dalsalor.zerohly.R

class SortDividerDecoration : RecyclerView.ItemDecoration() {

    private val dividerInset = dpToPx(4)

    private val dividerHeight = 1

    private val dividerPaint = Paint().apply {
        isAntiAlias = true
        color = R.color.color_e4e4e4.getColor()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapterPosition = parent.getChildAdapterPosition(view)

        // getChildAdapterPosition gives NO_POSITION (-1) for a view without a position, and that
        // view still receives the gap.
        if (adapterPosition != 0) {
            outRect.top = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val count = parent.childCount
        if (count <= 0) return

        for (index in 1 until count) {
            val view = parent.getChildAt(index)

            // The y value is view.top minus 0.5, the middle of the 1px gap reserved above that
            // child.
            c.drawLine(
                dividerInset.toFloat(),
                view.top.toFloat() - dividerHeight / 2f,
                parent.width.toFloat() - dividerInset.toFloat(),
                view.top.toFloat() - dividerHeight / 2f,
                dividerPaint
            )
        }

    }
}
