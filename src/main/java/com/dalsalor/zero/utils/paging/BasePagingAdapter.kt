/*
 * Gives paging adapters a diff callback based on equals: two items count as the same item, and as
 * having the same contents, exactly when they are equal.
 */
package com.dalsalor.zero.utils.paging

import android.annotation.SuppressLint
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A PagingDataAdapter whose items are the same when they are equal. */
abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder> : PagingDataAdapter<T, VH>(EqualItems()) {

    private class EqualItems<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * An item whose fields change is not equal to its old self, so it is seen as removed and a
         * new one inserted.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
