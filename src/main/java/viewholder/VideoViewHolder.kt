/*
 * Binds the game's video url and thumbnail to the row's player view. getPlayerView hands that
 * player to code that controls playback.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import com.dalsalor.zerohly.databinding.VideoItemBinding

/** The game's video at the head of its screenshots. */
class VideoViewHolder(private val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun getPlayerView(): DkPlayerView = binding.playerView

    fun bind(url: String?, picture: String?) {
        binding.playerView.setThumbView(picture)
        binding.playerView.setUrl(url, false)
    }
}
