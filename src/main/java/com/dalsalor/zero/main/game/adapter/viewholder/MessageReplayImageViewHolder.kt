/*
 * Binds one reply row: its text, praise state, either a video player or an image grid, and its
 * click actions. isSelf is fixed per holder and passed to the layout. Actions reach
 * ReplyAdapter.ReplyClickListener with adapterPosition read at click time, so they follow the row
 * even if it moved after binding.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.voucher.callback.ItemActionListener
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.main.game.adapter.ImageListAdapter
import com.dalsalor.zero.main.game.adapter.ReplyAdapter
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ReplyItemBinding
import app.layout.ext.ResourceUtils

class MessageReplayImageViewHolder(
    private val isSelf: Boolean,
    private val binding: ReplyItemBinding,
    private val clickCallback: ReplyAdapter.ReplyClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MessageReplayBean) {
        binding.isSelf = isSelf
        binding.data = item
        if (StringUtils.isNotEmpty(item.replyNickname)) {
            // The formatted string is parsed as HTML, so any markup it contains is rendered rather
            // than shown raw.
            binding.replyTv.text = Html.fromHtml(
                ResourceUtils.getString(
                    R.string.replay_other_content,
                    item.replyNickname,
                    item.content
                )
            )
        } else {
            binding.replyTv.text = item.content
        }
        // 设置是否点赞
        val (drawableRes, color) = if (item.praiseSelf()) R.drawable.ic_agree_choice to ResourceUtils.getColor(R.color.app_text) else R.drawable.ic_agree to ResourceUtils.getColor(R.color.color_8a8a8f)

        binding.ivPraise.setImageResource(drawableRes)
        binding.tvPraiseNum.setTextColor(color)

        // 设置回复的图片
        binding.flVideo.visibility = View.GONE
        binding.rvImage.visibility = View.GONE
        // Video needs type 2 and a non-empty URL, and img serves as its thumbnail. Otherwise any
        // non-empty img, whatever the type, is split on commas into a three-column grid.
        if (item.fileType == 2 && StringUtils.isNotEmpty(item.video)) {
            binding.flVideo.visibility = View.VISIBLE
            binding.videoplayer.setUp(item.video, false)
            binding.videoplayer.setThumbView(item.img)
        } else if (item.img.isNotEmpty()) {
            val list = ArrayList(item.img.split(","))
            binding.rvImage.visibility = View.VISIBLE
            binding.rvImage.layoutManager = GridLayoutManager(binding.root.context, 3)
            binding.rvImage.adapter = ImageListAdapter(list)
        }
        binding.listener = object : ItemActionListener {
            override fun onAction(action: Int) {
                // The codes are 3 report, 5 like and 6 reply; any other code does nothing.
                when (action) {
                    3 -> clickCallback.onReportClick(adapterPosition)
                    5 -> clickCallback.onLikeClick(adapterPosition)
                    6 -> clickCallback.onReplyClick(adapterPosition)
                }
            }
        }
    }

}
