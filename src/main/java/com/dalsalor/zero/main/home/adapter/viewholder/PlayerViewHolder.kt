/*
 * Puts a shared DkPlayerView inside a list row's playerContainer; a null player leaves the
 * container untouched.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zerohly.databinding.VideoContentBinding

class PlayerViewHolder(
    var binding: VideoContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun attachPlayer(video: DkPlayerView?) {
        if (video != null) {
            // Any previous child is removed first, so the container holds only the given player.
            if (binding.playerContainer.childCount > 0) {
                binding.playerContainer.removeAllViews()
            }
            binding.playerContainer.addView(video)
        }
    }
}
