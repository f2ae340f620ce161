package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx

/** Even spacing around the cells of a grid list: half the gap on each side of a cell. */
class GridSpacingItemDecoration(context: Context, spacingDp: Int = 8) : RecyclerView.ItemDecoration() {

    private val half = dpToPx(spacingDp) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
