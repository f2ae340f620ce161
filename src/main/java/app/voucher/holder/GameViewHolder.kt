/*
 * Binds one game row: the fields through data binding, a play-time label, and a nested list of
 * roles. The roles ArrayList belongs to this holder and is shared with its GameRoleAdapter. bind
 * refills that same list in place and then notifies the adapter. Both click listeners are attached
 * once in init and read the lateinit model, so bind must run before any tap. The nested list uses
 * the RecycledViewPool the caller passes in.
 */
package app.voucher.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.GameRoleAdapter
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.game.MyGameResult
import com.dalsalor.zero.bean.game.MyGameRoleResult
import com.dalsalor.zero.main.game.activity.GameCommentActivity
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemGameViewBinding
import ui.click.DebouncedClickListener

class GameViewHolder(var binding: ItemGameViewBinding, pool: RecyclerView.RecycledViewPool) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Passed to roleAdapter when it is built; bind clears and refills this same list instead of
     * assigning a new one.
     */
    private var roles = ArrayList<MyGameRoleResult>()
    private var roleAdapter = GameRoleAdapter(roles)
    private lateinit var model: MyGameResult

    init {
        bindClickListeners()
        binding.rvRole.run {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = roleAdapter
            isNestedScrollingEnabled = false
            setRecycledViewPool(pool)
        }
    }

    private fun onCommentClick(it: View) {
        GameCommentActivity.start(
            it.context,
            ResourceUtils.getString(R.string.comment_title, model.gameName),
            model.gameId,
            model.gameName
        )
    }

    /**
     * Treats time as seconds. For example, 3725 gives hours 1 and mins 2, so both parts are
     * appended. Under 60 seconds both are zero and the result is empty.
     */
    private fun formatPlayTime(time: Long): String {
        val hours = time.div(3600)
        val mins = (time % 3600) / 60
        return buildString {
            if (hours > 0)
                append(itemView.context.getString(R.string.hour, hours.toString()))
            if (mins > 0)
                append(itemView.context.getString(R.string.min, mins.toString()))
        }
    }

    private fun bindClickListeners() {
        binding.tvComment.setOnClickListener(this@GameViewHolder::onCommentClick)
        binding.root.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                GameInfoActivity.jump(itemView.context, model.gameId)
                GGSMD.trackMyGameClickEvent(model.gameName, model.gameId)
            }
        })
    }

    fun bind(model: MyGameResult) {
        this.model = model
        binding.model = model
        binding.executePendingBindings()

        val time = formatPlayTime(model.gameTimes)
        // An empty result, meaning under a minute, clears the label instead of showing the
        // template with no time in it.
        if (time.isNotEmpty()) {
            binding.tvGameTime.text = itemView.context.getString(R.string.game_timed, time)
        } else {
            binding.tvGameTime.text = ""
        }
        roles.run {
            clear()
            addAll(model.gameRoleData)
        }
        roleAdapter.notifyDataSetChanged()
        if (roles.size == 0) {
            binding.rvRole.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
        } else if (binding.rvRole.visibility != View.VISIBLE) {
            binding.rvRole.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
        }
    }
}
