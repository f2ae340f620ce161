package com.dalsalor.zero.main.transaction.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import utils.dpToPx

class SortSpacingDecoration(private val firstItemTopMargin: Int = 0) : RecyclerView.ItemDecoration() {

    private val itemTopMargin = 11.dpToPx()
    private val sideMargin = 17.dpToPx()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        // Only the first item uses firstItemTopMargin, given in dp and converted here. The rest
        // get 11dp, as do views with no adapter position.
        if (position == 0) {
            outRect.top = firstItemTopMargin.dpToPx()
        } else {
            outRect.top = itemTopMargin
        }

        outRect.left = sideMargin
        outRect.right = sideMargin
    }

}
