package app.layout.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The layout managers of the app's lists. */
object LayoutManagerFactory {

    /** A vertical list; nestedScrolling false for a list inside another scrolling view. */
    @JvmStatic
    @JvmOverloads
    fun createLayoutManager(recyclerView: RecyclerView, nestedScrolling: Boolean = true): RecyclerView.LayoutManager {
        recyclerView.isNestedScrollingEnabled = nestedScrolling
        return createVerticalLinear(recyclerView)
    }

    @JvmStatic
    fun createVerticalLinear(recyclerView: RecyclerView): LinearLayoutManager =
        LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

    /** A horizontal row. */
    @JvmStatic
    fun createLinear(recyclerView: RecyclerView): LinearLayoutManager =
        LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

    @JvmStatic
    fun createGrid(recyclerView: RecyclerView, spanCount: Int): GridLayoutManager =
        GridLayoutManager(recyclerView.context, spanCount)

    /** Items do not change the list's size, and updates are not animated. */
    @JvmStatic
    fun applyDefaults(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
    }
}
