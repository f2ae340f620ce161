package com.dalsalor.zero.main.game.helper

import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import java.util.WeakHashMap

/**
 * The players of the game detail, comment and topic pages: each is added when it is made, pause() pauses the
 * playing ones (the page left the foreground) and release() frees them all. Players are held weakly, so a released
 * page's players go with it.
 */
class PlayerManager private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: PlayerManager by lazy { PlayerManager() }

        @JvmStatic
        fun getInstance(): PlayerManager = instance
    }

    private val players = WeakHashMap<DkPlayerView, Boolean>()

    fun addPlayer(player: DkPlayerView) {
        players[player] = true
    }

    fun addActivePlayer(player: DkPlayerView) = addPlayer(player)

    fun pause() {
        players.keys.toList().forEach { if (it.isPlaying) it.pause() }
    }

    fun release() {
        players.keys.toList().forEach { it.release() }
        players.clear()
    }
}
