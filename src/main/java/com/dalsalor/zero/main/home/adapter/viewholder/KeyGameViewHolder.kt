/*
 * Fills one game row from a KeyGameVoBean: title, binding variable, remark tags, server time,
 * icon, up to three game tags, the new-game badge, the jump button, and the name and discount
 * text. It then wires the row and button clicks. A null bean is tolerated through safe calls
 * throughout. A row click goes to the adapter's listener with the adapter position at that moment.
 * A jump button click passes the bean's link fields to JumpKit.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.GameDownloadAdapter
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zero.main.home.model.KeyGameVoBean
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalsalor.zerohly.databinding.ItemGameBinding
import databinding.TagListRenderer
import app.layout.ext.GameTextBinder

class KeyGameViewHolder(var binding: ItemGameBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        bean: KeyGameVoBean?,
        options: RequestOptions?,
        onItemClickListener: GameDownloadAdapter.OnItemClickListener?
    ) {
        binding.tvTopTitle.text = bean?.title
        binding.bean = bean
        // Applies the layout's binding expressions now rather than on the next frame, so the
        // manual view updates below are not overwritten later by the binding.
        binding.executePendingBindings()

        // The helper's result does not smart-cast bean, so the extra bean != null check lets the
        // block use it as non-null.
        if (ListUtils.isNotNullOrEmpty(bean?.tagList) && bean != null) {
            binding.tag.visibility = View.VISIBLE
            bean.tagList?.let { tagList ->    // 备注标签
                // 处理标签
                GameTextBinder.bindTags(binding.tag, tagList)
            }
        } else {
            binding.tag.visibility = View.GONE
        }
        binding.tvOpenServerTime.text = bean?.openServerTimeStr
        // Null or empty icons get the default drawable. In both branches nothing is loaded when
        // options is null, so the icon view keeps what an earlier bind put there.
        if (StringUtils.isEmpty(bean?.gameIcon)){
            options?.let {
                Glide.with(itemView.context)
                    .load(R.drawable.classify_list_default)
                    .apply(options)
                    .into(binding.ivIcon)
            }
        } else {
            options?.let {
                Glide.with(itemView.context)
                    .load(bean?.gameIcon)
                    .placeholder(R.drawable.ic_loading)
                    .apply(options)
                    .into(binding.ivIcon)
            }
        }
        if (ListUtils.isNotNullOrEmpty(bean?.gameTagList)) {
            // 标签
            binding.gameTagLayout.visibility = View.VISIBLE
            // Caps the list at three tags. For example, five tags render only the first three
            // through subList, which is a view of the original list, not a copy.
            val gameTags = bean?.gameTagList?.let { if (it.size > 3) it.subList(0, 3) else it }
            TagListRenderer.renderTags(binding.gameTagLayout, gameTags)
        } else {
            binding.gameTagLayout.visibility = View.GONE
        }
        // Visibility is set in both branches so a reused row never keeps the previous item's
        // badge.
        if (bean?.openServerFirst == 1){
            // 新游
            binding.ivNewGame.visibility = View.VISIBLE
        }else {
            binding.ivNewGame.visibility = View.GONE
        }

        // For a null bean this compares null with 0, which is not equal, so the button still
        // shows; only an explicit linkType of 0 hides it.
        if (bean?.linkType != 0) {
            binding.jumpView.visibility = View.VISIBLE
            binding.jumpView.setOnClickListener { onTagClick(bean) }
        } else {
            binding.jumpView.visibility = View.GONE
        }
        // The listener and bean are captured now, but the position is read only when the click
        // happens.
        itemView.setOnClickListener { onItemClick(onItemClickListener, bean) }
        bean?.run {
            // Name and discount are set only when non-null; otherwise the earlier text stays in
            // place.
            gameName?.let { GameTextBinder.bindGameName(binding.title, it, isBT) }
            discountFirst?.let { GameTextBinder.bindDiscount(binding.tvDiscount, it, isBT) }
        }
    }

    private fun onTagClick(bean: KeyGameVoBean?) {
        bean?.run {
            JumpKit.jump(binding.root.context, linkType, jumpurl, subjectType)
        }
    }

    private fun onItemClick(listener: GameDownloadAdapter.OnItemClickListener?, bean: KeyGameVoBean?) {
        // adapterPosition is -1 (RecyclerView.NO_POSITION) if the row has no current adapter
        // position.
        listener?.onItemClick(adapterPosition, bean)
    }
}
