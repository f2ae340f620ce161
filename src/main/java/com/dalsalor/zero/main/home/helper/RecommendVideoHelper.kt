package com.dalsalor.zero.main.home.helper

import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import xyz.doikki.videoplayer.player.BaseVideoView

class RecommendVideoHelper private constructor() {
    private var playerView: DkPlayerView? = null

    fun pauseIfPlaying() {
        if (playerView?.isVideoPlaying() == true) {
            playerView?.pauseVideo()
        }
    }

    fun setActivePlayer(current: DkPlayerView) {
        // Keeps the reference only while this view is playing. Otherwise it is cleared if it
        // points to this view, so pauseIfPlaying then does nothing for it.
        playerView = if (current.isVideoPlaying()) current else if (playerView === current) null else playerView
    }

    fun bindStateListener(view: DkPlayerView) {
        view.setOnStateChangeListener(StateChangeListener(view))
    }

    companion object {
        /**
         * 单例对象
         */
        private val INSTANCE by lazy { RecommendVideoHelper() }

        @JvmStatic
        fun getInstance(): RecommendVideoHelper = INSTANCE
    }

    class StateChangeListener(private val view: DkPlayerView) : BaseVideoView.OnStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {}

        /**
         * Any play-state change checks again whether this view is the one to pause later.
         */
        override fun onPlayStateChanged(playState: Int) {
            getInstance().setActivePlayer(view)
        }
    }
}
