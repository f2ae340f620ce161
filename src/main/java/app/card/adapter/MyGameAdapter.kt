/*
 * Shows a mixed list of games and game roles through the LoadMoreAdapter hooks, choosing a view
 * type from each item's class. Items that are MyGameResult become GameViewHolder rows; every other
 * item is inflated and bound as a RoleViewHolder row.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voucher.holder.GameViewHolder
import app.voucher.holder.RoleViewHolder
import com.dalsalor.zero.bean.game.MyGameResult
import com.dalsalor.zero.bean.game.MyGameRoleResult
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zerohly.databinding.ItemGameRoleBinding
import com.dalsalor.zerohly.databinding.ItemGameViewBinding

class MyGameAdapter(var data: List<Any>) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter creates one pool and hands that same instance to every GameViewHolder it
     * creates.
     */
    private var recycledPool = RecyclerView.RecycledViewPool()

    override fun getSize(): Int {
         return data.size
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
         if (viewType == GAME_ROLE_TYPE) {
             return RoleViewHolder(ItemGameRoleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
         }
         return GameViewHolder(
             binding =ItemGameViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
             pool = recycledPool
         )
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is GameViewHolder) {
            // The casts assume data holds only MyGameResult and MyGameRoleResult; any other item
            // is given the role type, and its cast then throws ClassCastException.
            holder.bind(data[position] as MyGameResult)
        }else if (holder is RoleViewHolder) {
            holder.bind(data[position] as MyGameRoleResult)
        }
    }

    override fun getItemType(
        position: Int
    ): Int {
        // The type depends only on the item's class, which matches the holder kinds that
        // createItemViewHolder builds.
        return if (data[position] is MyGameResult) {
            GAME_TYPE
        } else {
            GAME_ROLE_TYPE
        }
    }

    companion object {
        private const val GAME_TYPE = 0
        private const val GAME_ROLE_TYPE = 1
    }
}
