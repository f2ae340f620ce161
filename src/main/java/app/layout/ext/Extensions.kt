package app.layout.ext

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The string resource of this id. */
fun Int.getString(): String = ResourceUtils.getString(this)

fun Int.toResString(): String = ResourceUtils.getString(this)

/** The color resource of this id. */
fun Int.getColor(): Int = ResourceUtils.getColor(this)

fun Fragment.resString(id: Int): String = ResourceUtils.getString(id)

fun Fragment.resDrawable(id: Int): Drawable? = ResourceUtils.getDrawable(id)

/** A vertical layout manager for this list. */
fun RecyclerView.create(): LinearLayoutManager = LayoutManagerFactory.createVerticalLinear(this)

fun RecyclerView.createLayoutManager(): LinearLayoutManager = LayoutManagerFactory.createVerticalLinear(this)

@JvmName("createLayoutManagerFor")
fun createLayoutManager(recyclerView: RecyclerView): LinearLayoutManager = LayoutManagerFactory.createVerticalLinear(recyclerView)

fun RecyclerView.linearLayoutManager(): LinearLayoutManager = LayoutManagerFactory.createVerticalLinear(this)

fun RecyclerView.setup() = LayoutManagerFactory.applyDefaults(this)

/** Runs block with this row's adapter position, unless the row is no longer in the list. */
fun RecyclerView.ViewHolder.withAdapterPosition(block: (Int) -> Unit) = ClickDispatcher.withPosition(this, block)
