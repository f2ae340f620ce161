/*
 * Keeps at most one DkPlayerView as the current player, shared through a lazily created singleton.
 * Each view passed to bindPlayer gets a state listener. When that view enters a playing state it
 * becomes the tracked player, and any different view tracked before it is paused first.
 * pausePlayer and releasePlayer act on the tracked view, and releasePlayer also forgets it.
 */
package com.dalsalor.zero.main.home.helper

import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import xyz.doikki.videoplayer.player.BaseVideoView

class DkPlayerHolder private constructor() {
    private var player: DkPlayerView? = null

    fun bindPlayer(videoView: DkPlayerView) {
        videoView.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                if (videoView.isInPlayingState()) {
                    setPlayer(videoView)
                }
            }
        })
    }

    /**
     * A view that is already tracked is left alone, so repeated play-state changes from it never
     * pause it.
     */
    private fun setPlayer(videoView: DkPlayerView) {
        if (player == null) {
            player = videoView
        } else if (videoView != player) {
            player?.pauseVideo()
            player = videoView
        }
    }

    fun releasePlayer() {
        player?.releaseVideo()
        player = null
    }

    fun pausePlayer() {
        player?.pauseVideo()
    }

    companion object {
        @JvmStatic
        val instance: DkPlayerHolder
            get() = SingletonHolder.sharedInstance
    }

    object SingletonHolder {
        val sharedInstance = DkPlayerHolder()
    }
}
