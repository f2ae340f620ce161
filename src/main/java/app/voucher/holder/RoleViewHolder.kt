/*
 * Shows one game role as its name plus server and level. A tap opens that role's game page and
 * logs the click. The debounced listener is attached once in init and reads the lateinit role, so
 * bind must run before the row can be tapped.
 */
package app.voucher.holder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.game.MyGameRoleResult
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.databinding.ItemGameRoleBinding
import ui.click.DebouncedClickListener

class RoleViewHolder(var binding: ItemGameRoleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var role: MyGameRoleResult

    init {
        bindClickListener()
    }

    private fun bindClickListener() {
        binding.root.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                GameInfoActivity.jump(itemView.context, role.gameId)
                GGSMD.trackMyGameClickEvent(role.gameName, role.gameId)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun bind(model: MyGameRoleResult) {
        role = model
        binding.tvRoleName.text = model.roleName
        // For example, server S1 at level 30 shows "S1 | Lv.30".
        binding.tvServerInfo.text = "${model.serverName} | Lv.${model.level}"
    }
}
