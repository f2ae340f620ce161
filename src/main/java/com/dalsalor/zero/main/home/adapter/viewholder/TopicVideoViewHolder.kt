/*
 * Binds a video content item by turning its untyped data into a TopicVideoBean through a JSON
 * round trip. It then sets that bean on the binding and passes any non-null URL to the video view
 * with false.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.ContentListBean
import com.dalsalor.zero.bean.details.TopicVideoBean
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zerohly.databinding.ItemVideoContentBinding

class TopicVideoViewHolder(
    var binding: ItemVideoContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindVideo(bean: ContentListBean?) {
        if (bean == null) return
        // Serialising and then parsing maps whatever shape data has onto TopicVideoBean's fields.
        val topic = GsonUtils.fromJson2(GsonUtils.toJson2(bean.data), TopicVideoBean::class.java)
        binding.bean = topic
        topic?.url?.let {
            binding.videoView.setVideoPath(it, false)
        }
    }
}
