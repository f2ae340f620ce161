/*
 * Binds a small recommended game row. The row plays a preview video in its own DkPlayerView and
 * shows the game's icon, name, discount, tags, open-server text, badge and score from
 * data.singleGameVo. The player is registered with the shared RecommendVideoHelper once, when the
 * holder is created, and each bindData call only swaps in a new thumbnail and video path.
 * binding.data is also set, so the layout's data-binding expressions read the same bean. pause,
 * from Pausable, stops the player only if it is currently playing.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.main.home.helper.RecommendVideoHelper
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import video.Pausable
import com.dalsalor.zerohly.databinding.ItemSingleGameSmallBinding

class RecommendVideoViewHolder2(mBinding: ItemSingleGameSmallBinding) : RecyclerView.ViewHolder(mBinding.root), Pausable {

    val binding =  mBinding
    val dkPlayerView = mBinding.dkVideo
    val coverImage = mBinding.ivImg
    val serverIcon =  mBinding.ivServer
    val nameText : TextView =  mBinding.tvName
    val tagText : TextView =  mBinding.tvTag1
    val newServerText = mBinding.tvNewServer
    val introText : TextView = mBinding.tvIntro
    val tagLayout =  mBinding.olTag

    init {
        // Done in init so the player's state listener is bound once per holder rather than on
        // every bind.
        RecommendVideoHelper.getInstance().bindStateListener(dkPlayerView)
    }


    override fun pause() {
        if (binding.dkVideo.isPlaying){
            binding.dkVideo.pause()
        }
    }


    @SuppressLint("SetTextI18n")
    fun bindData(
        data: RecommendResultBean,
        option: RequestOptions?
    ) {
        // Sets the data-binding variable before the manual view updates below.
        binding.data = data
        val context = itemView.context
        val singleGameVo = data.singleGameVo
        GameTextBinder.setGameName(nameText, singleGameVo.gameName, singleGameVo.isBT)
        GameTextBinder.setDiscount(binding.tvDiscount, singleGameVo.discountFirst, singleGameVo.isBT)
        newServerText.text = singleGameVo.openServerTimeStr
        if (!singleGameVo.gameIcon.isNullOrEmpty()) {
            Glide.with(context)
                .load(singleGameVo.gameIcon)
                .placeholder(R.drawable.ic_loading)
                .apply(option!!)
                .into(coverImage)
        } else {
            coverImage.setImageResource(R.drawable.classify_list_default)
        }
        // Thumbnail and path are reset on every bind, so a recycled holder shows the new item's
        // video rather than the previous one.
        dkPlayerView.setThumbView(data.pic)
        dkPlayerView.setVideoPath(data.videoPath, false)
        if (!singleGameVo.tagList.isNullOrEmpty()) {
            GameTextBinder.setTagList(tagText, singleGameVo.tagList)
        } else {
            tagText.text = ""
        }

        // tagLayout is only shown or hidden here; this method adds no tag views to it, unlike
        // RecommendGameViewHolder.
        if (singleGameVo.gameTagList.isNullOrEmpty()){
            introText.visibility = View.VISIBLE
            introText.text = singleGameVo.shortdesc
            tagLayout.visibility = View.GONE
        }else{
            tagLayout.visibility = View.VISIBLE
            introText.visibility = View.GONE
        }

        if (singleGameVo.openServerFirst == 1) {
            serverIcon.visibility = View.VISIBLE
        } else {
            serverIcon.visibility = View.GONE
        }
        // Same rule as the other rows: exactly 0.0 hides the score, and any other value is shown
        // with one decimal.
        if (singleGameVo.score != 0.0){
            binding.tvScore.visibility = View.VISIBLE
            binding.tvScore.text = ResourceUtils.getString(R.string.fraction, BigDecimalUtils.formatOneDecimal(singleGameVo.score))
        }else{
            binding.tvScore.visibility = View.GONE
        }
    }
}
