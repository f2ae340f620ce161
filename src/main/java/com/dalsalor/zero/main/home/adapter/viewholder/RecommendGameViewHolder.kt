/*
 * Binds a single recommended game row. It shows a background picture from data.pic and an optional
 * title bar, plus the game's name, discount, icon, tags, open-server text, badge and score from
 * data.singleGameVo. Each conditional sets its views on both branches, so a recycled holder
 * carries no visibility or text over from its previous item. The Glide options are unwrapped with
 * !!: bgOption is needed on every bind, while option is needed only when the game has an icon.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.GameTextBinder
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalsalor.zerohly.databinding.ItemSingleGameBinding

class RecommendGameViewHolder(mBinding: ItemSingleGameBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    val binding =  mBinding
    val bgImage : ImageView = mBinding.ivBg
    val serverIcon =  mBinding.ivServer
    val bgTitleText : TextView =  mBinding.tvBgTitle
    val coverImage = mBinding.ivImg
    val nameText : TextView =  mBinding.tvName
    val tagText : TextView =  mBinding.tvTag1
    val newServerText = mBinding.tvNewServer
    val introText : TextView = mBinding.tvIntro
    val tagLayout =  mBinding.olTag
    val titleLayout = mBinding.rlTitle
    val scoreText = mBinding.tvScore


    @SuppressLint("SetTextI18n")
    fun bindData(
        data: RecommendResultBean,
        option: RequestOptions?,
        bgOption: RequestOptions?
    ) {

        val singleGameVo = data.singleGameVo
        val context = itemView.context
        GameTextBinder.setGameName(nameText, singleGameVo.gameName, singleGameVo.isBT)
        GameTextBinder.setDiscount(binding.tvDiscount, singleGameVo.discountFirst, singleGameVo.isBT)
        newServerText.text = singleGameVo.openServerTimeStr
        // The title bar shows only when showTitle is 1 and the title is non-empty; otherwise it is
        // hidden and its text is cleared.
        if (data.showTitle == 1) {
            if (TextUtils.isEmpty(data.title)) {
                titleLayout.visibility = View.GONE
            } else {
                titleLayout.visibility = View.VISIBLE
            }
            bgTitleText.text = data.title
        } else {
            titleLayout.visibility = View.GONE
            bgTitleText.text = ""
        }
        // option!! is evaluated only on this branch, so a null option is tolerated when gameIcon
        // is null or empty.
        if (!singleGameVo.gameIcon.isNullOrEmpty()) {
            Glide.with(context)
                .load(singleGameVo.gameIcon)
                .placeholder(R.drawable.ic_loading_placeholder)
                .error(R.drawable.ic_loading_placeholder)
                .apply(option!!)
                .into(coverImage)

        } else {
            coverImage.setImageResource(R.drawable.classify_list_default)
        }
        // The background is loaded on every bind, whatever the other fields hold.
        Glide.with(context)
            .load(data.pic)
            .apply(bgOption!!)
            .placeholder(R.drawable.ic_loading_placeholder)
            .error(R.drawable.ic_loading_placeholder)
            .into(bgImage)
        if (!singleGameVo.tagList.isNullOrEmpty()) {
            GameTextBinder.setTagList(tagText, singleGameVo.tagList)
        } else {
            tagText.text = ""
        }
        if (singleGameVo.gameTagList.isNullOrEmpty()) {
            introText.visibility = View.VISIBLE
            introText.text = singleGameVo.shortdesc
            tagLayout.visibility = View.GONE
        } else {
            tagLayout.visibility = View.VISIBLE
            introText.visibility = View.GONE
            // Old chips are removed before new ones are added so tags do not pile up across
            // rebinds; each GameTagListBean builds its own view through getView.
            tagLayout.removeAllViews()
            for (gameTagListBean in singleGameVo.gameTagList) {
                val tag = gameTagListBean.getView(context)
                tagLayout.addView(tag)
            }
        }

        if (singleGameVo.openServerFirst == 1) {
            serverIcon.visibility = View.VISIBLE
        } else {
            serverIcon.visibility = View.GONE
        }

        // Only exactly 0.0 hides the score; any other value, including a negative one, is shown
        // with one decimal.
        if (singleGameVo.score != 0.0){
            binding.tvScore.visibility = View.VISIBLE
            binding.tvScore.text = ResourceUtils.getString(R.string.fraction, BigDecimalUtils.formatOneDecimal(singleGameVo.score))
        }else{
            binding.tvScore.visibility = View.GONE
        }
    }
}
