/*
 * Binds a game topic bean to its item layout by setting it as the binding variable and loading its
 * picture into the cover with Glide. When spreadType is 2 and a picture exists, it also sets up
 * the embedded video view. The bean is changed as binding goes on: loadFinish is set at once, and
 * imgLoadingFinish is set once a drawable arrives. The bean is then assigned to the binding again
 * so layout expressions see the new flag.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.dalsalor.zerohly.databinding.GameTopicBinding
import xyz.doikki.videoplayer.util.PlayerUtils

class GameTopicViewHolder(
    var binding: GameTopicBinding
    ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: GameTopicBean?) {
        if (bean != null) {
            binding.bean = bean
            // Set before the image request starts, so it is already true when the binding
            // evaluates this bean.
            bean.loadFinish = true
            val builder = Glide.with(itemView.context)
                .load(bean.pic)
                .placeholder(R.drawable.ic_loading_placeholder)
                .error(R.drawable.ic_loading_placeholder)
            builder.into(object : ImageViewTarget<Drawable>(binding.ivCover) {
                override fun setResource(resource: Drawable?) {
                    // Only a non-null drawable marks the image as loaded and replaces the cover; a
                    // null one leaves both the flag and the view as they were.
                    if (resource != null) {
                        bean.imgLoadingFinish = true
                        binding.bean = bean
                        binding.ivCover.setImageDrawable(resource)
                    }
                }
            })
            // The picture doubles as the video thumbnail, so without one no video is set up.
            if (bean.spreadType == 2 && bean.pic != null) {
                binding.videoView.setThumbView(bean.pic)

                // 非移动网络时自动播放
                val isPlay = PlayerUtils.getNetworkType(itemView.context) != PlayerUtils.NETWORK_MOBILE

                // isPlay is true on any network type other than mobile, for example Wi‑Fi, and
                // false on cellular.
                binding.videoView.setVideoPath(bean.videoPath, isPlay)
            }
        }
    }
}
