/*
 * Binds one banner item: Glide loads its image with rounded corners, and a tap calls
 * GGSMD.homeBannerClickCount and then JumpKit.jump with the banner's link fields. It is not a
 * RecyclerView.ViewHolder, so the caller holds the ItemBanner2Binding and calls bind for each
 * banner.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import com.dalsalor.common.utils.GGSMD
import com.dalsalor.common.utils.JumpKit
import com.dalsalor.zerohly.databinding.ItemBanner2Binding
import com.dalsalor.zero.main.home.model.BannerListBean
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class BannerViewHolder(var binding: ItemBanner2Binding) {

    /**
     * Computed once per holder from the dp_10 dimension, so every bind reuses the same radius and
     * RequestOptions.
     */
    private var cornerRadius =
        binding.root.context.resources.getDimensionPixelOffset(R.dimen.dp_10)
    private var imageOptions =
        RequestOptions.bitmapTransform(RoundedCorners(cornerRadius))

    fun bind(data: BannerListBean) {
        // Each bind replaces the listener, so a tap always uses the banner bound last.
        binding.bannerImage.setOnClickListener { v ->
            GGSMD.homeBannerClickCount(
                data.id,
                data.title,
                data.linkType,
                data.type,
                data.jumpurl,
                data.jumpurl,
                data.jumpurl,
                data.gameName
            )
            JumpKit.jump(binding.root.context, data.linkType, data.jumpurl, data.subjectType)
        }

        Glide.with(binding.root.context).load(data.images)
            .placeholder(R.drawable.ic_loading_placeholder)
            .apply(imageOptions)
            .into(binding.bannerImage)
    }
}
