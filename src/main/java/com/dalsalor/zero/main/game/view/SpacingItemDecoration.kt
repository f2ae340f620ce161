package com.dalsalor.zero.main.game.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A vertical list's spacing in px: spacing below each item, left and right beside it. */
class SpacingItemDecoration(private val spacing: Int, private val left: Int, private val right: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, 0, right, spacing)
    }
}
