/*
 * Shows up to six related games. Each item binds its game, and a click opens that game's detail
 * activity and reports the click with a 1-based position.
 */
package com.dalsalor.zero.main.game.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.databinding.RelatedGameItemBinding

class RelatedGameAdapter(var data: List<GameRelateResult>) :
    RecyclerView.Adapter<RelatedGameAdapter.RelatedGameViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RelatedGameViewHolder, position: Int) {

        holder.mBinding.apply {
            bind(data[position])
            setOnItemClick {
                val context = holder.mBinding.root.context
                // The click handler reads the data list when tapped, at the position captured when
                // the item was bound.
                GameInfoActivity.start(context, this@RelatedGameAdapter.data[position].gameId)
                // Reports are 1-based, so the third item is reported as 3.
                reportClick(this@RelatedGameAdapter.data[position], position + 1)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RelatedGameViewHolder {
        val binding = RelatedGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RelatedGameViewHolder(binding)
    }

    private fun reportClick(result: GameRelateResult, position: Int) {
        GGSMD.detailsPageRelateGameButtonClickCount(
            result.gameId,
            result.gameName,
            position
        )
    }

    override fun getItemCount(): Int {
        // Caps the list at six items; for example, 10 related games show only the first 6.
        return if (data.size <= 6) data.size else 6
    }

    inner class RelatedGameViewHolder(val mBinding: RelatedGameItemBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
