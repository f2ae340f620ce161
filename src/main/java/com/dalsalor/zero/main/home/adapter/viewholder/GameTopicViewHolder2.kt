/*
 * Binds a GameTopicBean into a topic row with four parts. The picture is loaded with Glide. The
 * background is tinted or restored. Title and description are hidden when empty. A null bean
 * returns at once and leaves the row as it was.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zero.utils.StringUtils
import com.bumptech.glide.Glide
import com.dalsalor.zerohly.databinding.GameTopicItemBinding

class GameTopicViewHolder2(val binding: GameTopicItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured at construction, before any tint is applied, so rows without a color can get the
     * original background back; null when llBg had no background.
     */
    private val defaultBgState = binding.llBg.background?.constantState
    fun bind(bean: GameTopicBean?, ignoreBackground: Boolean) {
        if (bean == null){
            return
        }

        if (TextUtils.isEmpty(bean.pic)){
            binding.ivPic.visibility = View.GONE
        } else{
            Glide.with(itemView.context).load(bean.pic).into(binding.ivPic)
            binding.ivPic.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(bean.backgroundColor) && !ignoreBackground){
            // mutate gives this row its own drawable state, so tinting it does not recolor other
            // rows using the same resource; the cast requires llBg's background to be a
            // GradientDrawable.
            val llBgDrawable = binding.llBg.background.mutate() as GradientDrawable
            // The color is stored without the hash, so FF8800 becomes #FF8800; a value parseColor
            // cannot read throws IllegalArgumentException.
            llBgDrawable.setColor(Color.parseColor(String.format("#%s", bean.backgroundColor)))
        } else {
            // newDrawable makes a fresh copy of the original, replacing any drawable tinted on an
            // earlier bind.
            defaultBgState?.let { binding.llBg.background = it.newDrawable() }
        }

        if (StringUtils.isNotEmpty(bean.title)){
            binding.tvTitle.text = bean.title
            binding.tvTitle.visibility = View.VISIBLE
        }else{
            binding.tvTitle.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(bean.descbe)){
            binding.tvDesc.text = bean.descbe
            binding.tvDesc.visibility = View.VISIBLE
        }else{
            binding.tvDesc.visibility = View.GONE
        }
    }
}
