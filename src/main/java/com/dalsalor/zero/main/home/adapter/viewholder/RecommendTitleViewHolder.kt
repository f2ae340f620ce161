/*
 * Binds a section header. The description is always set, and the title shows only when it is
 * non-empty and showTitle is 1. The more button is hidden when linkType is 0; otherwise it is
 * shown and given the caller's click listener.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zerohly.databinding.ItemCardMoreBinding

/**
 *
 * Desc: 推荐页面组件标题类型
 */
class RecommendTitleViewHolder(
    private var binding: ItemCardMoreBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var titleView: TextView = binding.tvTitle
    private var moreLayout: LinearLayout = binding.tvMore
    private var descView: TextView = binding.tvDesc

    fun bind(data: RecommendResultBean, listener: View.OnClickListener) {
        descView.text = data.descbe
        // Both conditions must hold; for example, a non-empty title with showTitle 0 is hidden.
        if (!TextUtils.isEmpty(data.title) && data.showTitle == 1) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
        } else {
            titleView.visibility = View.GONE
        }
        // When the button is hidden, no listener is set, so a listener from an earlier bind stays
        // attached to the gone view.
        if (data.linkType == 0) {
            moreLayout.visibility = View.GONE
        } else {
            moreLayout.visibility = View.VISIBLE
            moreLayout.setOnClickListener(listener)
        }
    }
}
