/*
 * Base adapter that adds a load-more footer after a subclass's items and drives it with an integer
 * state. Subclasses supply items through getSize, getItemType, createItemViewHolder and bindItem.
 * The footer sits at position getSize() with view type 100. When it attaches in state 0,
 * onLoadMore fires and the state becomes 1; callers then move it with setFooterLoading,
 * toggleFooterLoading or setFooterEmpty.
 */
package com.dalsalor.zero.main.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.LoadMoreFooterBinding
import app.voucher.holder.LoadingViewHolder
import listener.OnLoadMoreListener

abstract class LoadMoreAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField protected var footerCallback: OnLoadMoreListener? = null
    protected var hasFooter: Boolean = false
    // footer state: only 0 lets an attached footer request more data, 4 stops it
    private var footerState = 0

    private fun setFooterState(newState: Int) {
        footerState = newState
        // The footer sits at index getSize(), so only the footer row is rebound.
        notifyItemChanged(getSize())
    }

    fun toggleFooterLoading() {
        // Any state except 2 resets to 0, while 2 is kept; for example, 1 becomes 0, so the next
        // footer attach can fire onLoadMore again.
        setFooterState(if (footerState != 2) 0 else 2)
    }

    fun setFooterLoading(show: Boolean) {
        setFooterState(if (show) 2 else 0)
    }

    fun setFooterEmpty(isEmpty: Boolean) {
        setFooterState(if (isEmpty) 3 else 4)
    }

    protected abstract fun bindItem(holder: T, position: Int)

    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): T

    protected abstract fun getSize(): Int

    fun setFooterCallback(loadMoreListener: OnLoadMoreListener) {
        this.footerCallback = loadMoreListener
        hasFooter = true
    }

    override fun getItemCount(): Int {
        // ✅ 如果只有一个footer 则不显示
        if (!hasFooter || footerCallback == null || getSize() == 0) {
            return getSize()
        }

        return getSize() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position >= getSize()) 100 else getItemType(position)
    }

    open fun getItemType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            holder.setState(footerState)
        } else {
            // The cast is unchecked; every non-footer holder comes from createItemViewHolder,
            // which returns T.
            bindItem(holder as T, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 100) {
            LoadingViewHolder(LoadMoreFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (footerState == 4) {
            return
        }
        if (holder is LoadingViewHolder) {
            if (footerCallback != null && footerState == 0) {
                footerCallback?.onLoadMore()
                // Moving to 1 stops later re-attaches of the footer from firing onLoadMore again
                // until the state is set back to 0.
                footerState = 1
                holder.setState(footerState)
            }
        }
    }
}
