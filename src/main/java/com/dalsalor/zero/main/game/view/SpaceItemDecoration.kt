package com.dalsalor.zero.main.game.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx

/** A horizontal row's spacing: 17dp before the first item, 8dp after each. */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.left = dpToPx(17)
        outRect.right = dpToPx(8)
    }
}
