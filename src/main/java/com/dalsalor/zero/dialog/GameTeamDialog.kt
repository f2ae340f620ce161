/*
 * Lists a game's teams in a dialog titled with the game name and reports the tapped row's position
 * through callback. The adapter receives lambdas rather than data, so the row count and names are
 * read from teamList whenever the adapter asks.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dalsalor.zero.base.BaseFullScreenDialog
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.bean.im.GameTeamBean
import com.dalsalor.zero.main.game.adapter.ItemNameAdapter
import com.dalsalor.zero.main.game.view.TeamItemDecoration
import app.layout.ext.LayoutManagerFactory
import com.dalsalor.zerohly.databinding.GameTeamBinding

class GameTeamDialog<T>(
    content: Context,
    private val gameName: String,
    private val teamList: List<T>,
    private val callback: (position: Int) -> Unit
): BaseFullScreenDialog<GameTeamBinding>(content) {

    override fun createBinding(): GameTeamBinding {
        return GameTeamBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = gameName

        binding.rvTeams.run {
            layoutManager = LayoutManagerFactory.createLayoutManager(this)
            adapter = ItemNameAdapter({teamList.size}, {getRoomName(it)}, callback)
            addItemDecoration(TeamItemDecoration())
        }
    }

    /**
     * Only GameTeamBean and EnterTeamBean items have a room name; any other T shows as an empty
     * string, and a position outside teamList throws.
     */
    private fun getRoomName(position: Int) : String {
        val item = teamList[position]
        return when(item) {
            is GameTeamBean -> item.roomName
            is EnterTeamBean -> item.roomName
            else -> ""
        }
    }
}
