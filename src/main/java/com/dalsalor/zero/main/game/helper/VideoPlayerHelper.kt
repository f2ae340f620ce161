package com.dalsalor.zero.main.game.helper

import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import java.util.WeakHashMap

/**
 * The game detail and comment players: each registers here, and pause() pauses every one of them (the page left
 * the foreground). Players are held weakly, so a released page's players go with it.
 */
class VideoPlayerHelper private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: VideoPlayerHelper by lazy { VideoPlayerHelper() }

        @JvmStatic
        fun getInstance(): VideoPlayerHelper = instance
    }

    private val players = WeakHashMap<DkPlayerView, Boolean>()

    fun register(player: DkPlayerView) {
        players[player] = true
    }

    fun addPlayer(player: DkPlayerView) = register(player)

    fun pause() {
        players.keys.toList().forEach { if (it.isPlaying) it.pause() }
    }
}
