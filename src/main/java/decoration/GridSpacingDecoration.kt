/*
 * Puts the same spacing on all four sides of every cell, 4 dp by default, so neighbouring cells
 * end up twice the spacing apart.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx

/** Even spacing around the cells of a grid. */
class GridSpacingDecoration(private val spacing: Int = dpToPx(4)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
