package app.layout.ext

import androidx.recyclerview.widget.RecyclerView

/** Passes a click on a list row to its callback with the row's adapter position (none once the row is gone). */
object ClickDispatcher {

    @JvmStatic
    fun dispatch(holder: RecyclerView.ViewHolder, callback: ((Int) -> Unit)?) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) callback?.invoke(position)
    }

    @JvmStatic
    fun dispatchClick(holder: RecyclerView.ViewHolder, callback: ((Int) -> Unit)?) = dispatch(holder, callback)

    @JvmStatic
    fun withPosition(holder: RecyclerView.ViewHolder, block: (Int) -> Unit) = dispatch(holder, block)
}
