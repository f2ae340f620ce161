/*
 * Shows a team's settings from GroupChatSettingViewModel and forwards user actions to it; the
 * results come back through LiveData observed in initData. initViewProperty wires links to the
 * member, notice and image screens, plus confirm dialogs for clearing the history and leaving.
 * initData registers every observer, then calls getSettingData. Each settings result redraws the
 * header, top-member grid, notice, rules and mute switch. A failed mute update fetches the
 * settings again, which puts the switch back to the stored value.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.adapter.TeamMemberAdapter
import com.bumptech.glide.Glide
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.main.im.viewmodel.GroupChatSettingViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGroupChatSettingBinding

/** A group chat's settings: its info and top members, notice and rules, new-message mute, clearing the history, leaving. */
class GroupChatSettingActivity : BaseBindingActivity<ActivityGroupChatSettingBinding>() {

    private val viewModel: GroupChatSettingViewModel by viewModels()
    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    private val members = ArrayList<TeamMemberBean>()

    override fun createBinding() = ActivityGroupChatSettingBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        // Top members shown five to a row.
        binding.rvMembers.layoutManager = GridLayoutManager(this, 5)
        binding.rvMembers.adapter = TeamMemberAdapter(members)
        binding.tvAllMembers.setOnClickListener { GroupChatMemberActivity.start(this, teamId) }
        binding.layoutNotice.setOnClickListener { GroupChatNoticeActivity.start(this, teamId) }
        binding.tvImages.setOnClickListener { GroupChatImageListActivity.start(this, teamId) }
        binding.tvClear.setOnClickListener {
            // The view model acts only after the sure button; cancelling does nothing.
            CommonDialog.Builder(this).setContent(getString(R.string.clear_chat_record_confirm))
                .setNegativeButton(getString(R.string.cancel))
                .build().setOnSureListener { viewModel.clearRecord(teamId) }.show()
        }
        binding.tvExit.setOnClickListener {
            CommonDialog.Builder(this).setContent(getString(R.string.exit_group_chat_confirm))
                .setNegativeButton(getString(R.string.cancel))
                .build().setOnSureListener { viewModel.exitGroup(teamId) }.show()
        }
    }

    override fun initData() {
        viewModel.settingData.observe(this) { model ->
            if (model.isFail) {
                showToast(model.message)
                return@observe
            }
            val setting = model.data
            Glide.with(binding.ivIcon).load(setting.coverUrl).placeholder(R.drawable.ic_loading_placeholder).into(binding.ivIcon)
            binding.tvName.text = setting.name
            binding.tvMemberCount.text = getString(R.string.group_member_number, setting.memberSize)
            members.clear()
            members.addAll(setting.memberList)
            binding.rvMembers.adapter?.notifyDataSetChanged()
            // A null notice title shows the no-notice text instead.
            binding.tvNoticeTitle.text = setting.noticeTitle ?: getString(R.string.no_notice)
            binding.tvNoticeContent.text = setting.noticeContent
            binding.tvRule.text = setting.groupRule
            // The listener is detached while the stored value is set, so drawing the settings does
            // not send a mute update back. It is attached again right after.
            binding.switchSilent.setOnCheckedChangeListener(null)
            binding.switchSilent.isChecked = setting.isSilent
            binding.switchSilent.setOnCheckedChangeListener { _, checked -> viewModel.updateMessageSilent(teamId, checked) }
        }
        viewModel.silentUpdateResult.observe(this) {
            if (it.isFail) {
                showToast(it.message)
                // Fetching again redraws the switch from the server's value instead of the user's
                // failed choice.
                viewModel.getSettingData(teamId)
            }
        }
        viewModel.clearRecordResult.observe(this) {
            // The result is a Boolean for success.
            showToast(getString(if (it) R.string.clear_chat_record_done else R.string.operation_failed))
        }
        viewModel.exitResult.observe(this) { code ->
            when (code) {
                // 0 closes the screen and 802 gets the owner_cannot_exit message. Any other code
                // shows the generic failure toast.
                0 -> finish()
                802 -> showToast(getString(R.string.owner_cannot_exit))
                else -> showToast(getString(R.string.operation_failed))
            }
        }
        viewModel.getSettingData(teamId)
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"

        @JvmStatic
        fun start(context: Context, teamId: String) {
            context.startActivity(Intent(context, GroupChatSettingActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId))
        }
    }
}
