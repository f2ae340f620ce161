package com.dalsalor.zero.custom.dkplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import xyz.doikki.videoplayer.player.VideoView

/**
 * The app's list and card video player: DKPlayer's VideoView with a cover picture over it. The cover shows until
 * playback starts and comes back when the player is released; a tap on it starts the video.
 */
class DkPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {

    private val thumbView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(thumbView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        thumbView.setOnClickListener { start() }
    }

    fun setThumbView(url: String?) {
        Glide.with(thumbView).load(url).into(thumbView)
    }

    fun setUrl(url: String?, loop: Boolean) {
        setUrl(url ?: "")
        setLooping(loop)
    }

    fun setVideoPath(path: String?, autoPlay: Boolean) {
        setUrl(path, false)
        if (autoPlay) start()
    }

    /** Sets the video to play (and starts it when autoPlay). */
    @JvmOverloads
    fun setUp(url: String?, autoPlay: Boolean = false) = setVideoPath(url, autoPlay)

    fun startPrepare(path: String?, autoPlay: Boolean) = setVideoPath(path, autoPlay)

    /** Starts playing (from the start, or on from where it was paused). */
    fun startPlay(fromUser: Boolean) = start()

    /** Preparing, buffering or playing: the player holds the screen. */
    fun isInPlayingState(): Boolean = mCurrentPlayState == STATE_PREPARING || mCurrentPlayState == STATE_PREPARED ||
            mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED

    fun isVideoPlaying(): Boolean = isPlaying

    fun pause(fromUser: Boolean) {
        pause()
    }

    fun pauseVideo() {
        pause()
    }

    fun releaseVideo() {
        release()
    }

    fun releasePlayer() {
        release()
    }

    fun stop() {
        release()
    }

    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        when (playState) {
            STATE_PLAYING -> thumbView.visibility = View.GONE
            STATE_IDLE -> thumbView.visibility = View.VISIBLE
        }
    }
}
