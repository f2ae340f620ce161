/*
 * Gives every row of a RecyclerView 17dp side margins and an 11dp top gap, except that adapter
 * position 0 uses the constructor's top margin.
 */
package com.dalsalor.zero.main.transaction.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx

class SortSpacingDecoration(private val firstItemTopMargin: Int = 0) : RecyclerView.ItemDecoration() {

    private val itemTopMargin = dpToPx(11)
    private val sideMargin = dpToPx(17)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            // The constructor value is in dp and is converted here, so the default of 0 leaves no
            // space above the first row.
            outRect.top = dpToPx(firstItemTopMargin)
        } else {
            outRect.top = itemTopMargin
        }

        outRect.left = sideMargin
        outRect.right = sideMargin
    }

}
