/*
 * Loads a team's members off the main thread, keeps those still in the team and not robots, and
 * lists them under header rows. Managers go under "*" and everyone else under the uppercase
 * initial of their name, or "#". SortKeyComparator orders the groups and TeamMemberBeanComparator
 * orders the members within each group. Opened through pickIntent, the list starts with an "@"
 * header and an all-members row, and tapping a member or that row returns an account to the caller
 * through setResult. Opened through start, taps do nothing. items is the one mixed list that the
 * adapter draws and the click handler indexes.
 */
package com.dalsalor.zero.main.im.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.TeamMemberAdapter2
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.im.TeamMemberAllItemBean
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.bean.im.TeamMemberHeaderBean
import com.dalsalor.zero.main.im.helper.SortKeyComparator
import com.dalsalor.zero.main.im.helper.TeamMemberBeanComparator
import com.dalsalor.zero.main.im.helper.TeamRepository
import com.dalsalor.zerohly.databinding.ActivityGroupChatMemberBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A group chat's members by role: the owner and managers ("*"), then the others by the initial of their name ("#" for
 * names not starting with a letter). When picking whom to @-mention, "all members" comes first and a tap returns the
 * member's account.
 */
class GroupChatMemberActivity : BaseBindingActivity<ActivityGroupChatMemberBinding>() {

    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    /**
     * Set only by pickIntent, and false otherwise.
     */
    private val picking by lazy { intent.getBooleanExtra(EXTRA_PICK, false) }
    private val items = ArrayList<Any>()

    override fun createBinding() = ActivityGroupChatMemberBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.rvMembers.layoutManager = LinearLayoutManager(this)
        binding.rvMembers.adapter = TeamMemberAdapter2(items).apply { setClickListener(::onItemClick) }
    }

    override fun initData() {
        lifecycleScope.launch {
            // Only the query runs on IO; the filtering and the list building after it run back on
            // the lifecycle scope's main dispatcher. The title count is taken after robots and
            // departed members are removed.
            val members = withContext(Dispatchers.IO) { TeamRepository.queryMemberList2(teamId) }
                .filter { it.isInTeam }.map { TeamMemberBean(it) }.filterNot { it.isRobot() }
            binding.tvTitle.text = getString(com.dalsalor.zerohly.R.string.group_members_title, members.size)
            if (picking) {
                // The "@" header carries a count of 0, since the row under it is not a member.
                items.add(TeamMemberHeaderBean("@", 0))
                items.add(TeamMemberAllItemBean())
            }
            // For example "alice", "Bob", "Ömer" and a manager "Zed" get the keys A, B, # and *.
            // Each header carries its group's size.
            members.groupBy { if (it.isManager) "*" else initialOf(it.getName()) }
                .toSortedMap(SortKeyComparator())
                .forEach { (initial, group) ->
                    items.add(TeamMemberHeaderBean(initial, group.size))
                    items.addAll(group.sortedWith(TeamMemberBeanComparator()))
                }
            binding.rvMembers.adapter?.notifyDataSetChanged()
        }
    }

    private fun initialOf(name: String): String {
        // An empty name gets "#". Uppercasing puts "a" and "A" in the same group.
        val first = name.firstOrNull()?.uppercaseChar() ?: return "#"
        // Only ASCII letters form their own group, so accented or non-Latin initials fall under
        // "#".
        return if (first in 'A'..'Z') first.toString() else "#"
    }

    private fun onItemClick(position: Int) {
        if (!picking) return
        // Header rows return without setting a result.
        val account = when (val item = items[position]) {
            is TeamMemberAllItemBean -> ACCOUNT_ALL
            is TeamMemberBean -> item.member.account
            else -> return
        }
        // The caller reads the account under EXTRA_ACCOUNT.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ACCOUNT, account))
        finish()
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val EXTRA_PICK = "pick"
        /**
         * Public so that the caller of pickIntent can read the result.
         */
        const val EXTRA_ACCOUNT = "account"
        /**
         * The account value returned for the all-members row, in place of a real account.
         */
        const val ACCOUNT_ALL = "all"

        @JvmStatic
        fun start(context: Context, teamId: String) {
            context.startActivity(Intent(context, GroupChatMemberActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId))
        }

        /** Picks whom to @-mention; the result carries EXTRA_ACCOUNT (ACCOUNT_ALL for everyone). */
        fun pickIntent(context: Context, teamId: String): Intent =
            Intent(context, GroupChatMemberActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId).putExtra(EXTRA_PICK, true)
    }
}
