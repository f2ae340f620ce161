/*
 * Binds a recommend card. Glide loads the cover picture into the background image with the
 * caller's RequestOptions and the same loading drawable for both waiting and failure. The title is
 * shown only when showTitle is 1.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalsalor.zerohly.databinding.ItemGameListBinding

/**
 *
 * Desc: 推荐页面 卡片组件
 */
class RecommendCardViewHolder(
    private var binding: ItemGameListBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private var coverView: ImageView = binding.ivBg
    private var titleView: TextView = binding.tvTitle

    fun bind(data: RecommendResultBean, cardOptions: RequestOptions) {
        Glide.with(itemView.context)
            .load(data.pic)
            .apply(cardOptions)
            .placeholder(R.drawable.ic_loading_placeholder)
            .error(R.drawable.ic_loading_placeholder)
            .into(coverView)
        if (data.showTitle == 1) {
            titleView.text = data.title
        } else {
            // Clearing the text matters because holders are reused; without it a previous card's
            // title would remain.
            titleView.text = ""
        }
    }
}
