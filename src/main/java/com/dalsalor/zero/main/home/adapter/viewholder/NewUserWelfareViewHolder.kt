/*
 * Fills the new-user welfare card: header icon, title, remaining time, section, and up to two game
 * previews, each with icon, name and amount. Which game slots are visible follows the game count
 * capped at two. Only items 0 and 1 are written into the fixed slots. A tap on the content records
 * a click count, then opens WebActivity on a fixed activity page. A null bean changes nothing, so
 * a recycled holder keeps its earlier content and visibility.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.main.home.model.NewUserGameWelfareBean
import com.dalsalor.zero.main.web.WebActivity
import com.dalsalor.zero.utils.DateUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.dalsalor.zerohly.databinding.ItemWelfareBinding

class NewUserWelfareViewHolder(private var mBinding: ItemWelfareBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    fun bind(bean: NewUserGameWelfareBean?) {
        if (bean != null) {
            mBinding.layoutContent.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(bean.icon)
                .placeholder(R.drawable.ic_loading_placeholder)
                .error(R.drawable.ic_loading_placeholder)
                .into(mBinding.ivIcon)
            // The cap folds any count into three cases, so 5 games show both slots, just as 2 do.
            when (Math.min(bean.dataList.size, 2)) {
                0 -> {
                    mBinding.layoutGameSecond.visibility = View.GONE
                    mBinding.layoutGameFirst.visibility = View.GONE
                }
                1 -> {
                    mBinding.layoutGameSecond.visibility = View.GONE
                    mBinding.layoutGameFirst.visibility = View.VISIBLE
                }
                2 -> {
                    mBinding.layoutGameSecond.visibility = View.VISIBLE
                    mBinding.layoutGameFirst.visibility = View.VISIBLE
                }
                else -> {}
            }

            mBinding.tvTitle.text = bean.title
            // DateUtils.formatRemainingTime turns bean.time into the remaining-time text.
            mBinding.tvTime.text = DateUtils.formatRemainingTime(bean.time)
            mBinding.tvSection.text = bean.section

            // Items past index 1 are skipped. A slot hidden above keeps its old image and text
            // from a previous bind.
            bean.dataList.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        Glide.with(itemView.context).load(item.gameIcon)
                            .placeholder(R.drawable.ic_loading_placeholder)
                            .error(R.drawable.ic_loading_placeholder)
                            .into(mBinding.ivGameFirst)
                        mBinding.tvGameNameFirst.text = item.gameName
                        mBinding.tvAmountFirst.text = item.fullAmount
                    }
                    1 -> {
                        Glide.with(itemView.context).load(item.gameIcon)
                            .placeholder(R.drawable.ic_loading_placeholder)
                            .error(R.drawable.ic_loading_placeholder)
                            .into(mBinding.ivGameSecond)
                        mBinding.tvGameNameSecond.text = item.gameName
                        mBinding.tvAmountSecond.text = item.fullAmount
                    }
                    else -> {}
                }
            }

            // The click listener is replaced on every bind, so the tap always reflects the current
            // binding.
            mBinding.layoutContent.setOnClickListener {
                GGSMD.homeNewUserEntranceButtonClickCount()
                val intent = Intent(itemView.context, WebActivity::class.java)
                intent.putExtra("url", "https://share.example/activity/newuser")
                itemView.context.startActivity(intent)
            }
        }
    }
}
