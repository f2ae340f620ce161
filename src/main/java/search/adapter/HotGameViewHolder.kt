/*
 * Binds one hot-search game row. Positions 0 to 2 show a rank icon with no text, and later
 * positions show the 1-based rank number. A click passes the game id, name and rank to
 * GGSMD.searchHotGameClickCount before opening the game detail screen.
 */
package search.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.search.SearchBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.HotGameItemBinding

class HotGameViewHolder constructor(private val mBinding: HotGameItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(data: SearchBean) {
        mBinding.data = data
        mBinding.executePendingBindings()
        // This is reset first because holders are recycled; a row reused from the top three would
        // otherwise keep its icon.
        mBinding.ivRank.visibility = View.GONE
        when (adapterPosition) {
            0 -> {
                mBinding.ivRank.visibility = View.VISIBLE
                mBinding.ivRank.setBackgroundResource(R.drawable.class_icon_1)
                mBinding.tvRank.text = ""
            }
            1 -> {
                mBinding.ivRank.visibility = View.VISIBLE
                mBinding.ivRank.setBackgroundResource(R.drawable.class_icon_2)
                mBinding.tvRank.text = ""
            }
            2 -> {
                mBinding.ivRank.visibility = View.VISIBLE
                mBinding.ivRank.setBackgroundResource(R.drawable.class_icon_3)
                mBinding.tvRank.text = ""
            }
            else -> mBinding.tvRank.text = "${adapterPosition + 1}"
        }
        val gameName = data.gameName
        val gameId = data.gameId
        mBinding.root.setOnClickListener {
            // adapterPosition is read at click time, so the reported rank follows the row's
            // current position.
            GGSMD.searchHotGameClickCount(gameId,gameName,adapterPosition+1)
            GameInfoActivity.jump(
                itemView.context,
                gameId
            )
        }
    }
}
