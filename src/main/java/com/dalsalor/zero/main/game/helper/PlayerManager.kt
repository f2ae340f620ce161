package com.dalsalor.zero.main.game.helper

import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import java.util.WeakHashMap

/**
 * The topic page's players: each is added when it is made, pause() pauses the playing ones and release() frees
 * them all. Players are held weakly.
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
