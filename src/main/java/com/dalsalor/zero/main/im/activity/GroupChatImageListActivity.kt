/*
 * Loads every message of a team session before now from the local NIM store, keeps only the
 * images, and shows them in a four-column grid with a full-width date label before each date
 * group. items mixes String labels and IMMessage images for the adapter. images holds the same
 * messages with no labels, so an image's index in images is its page in GroupChatImageActivity.
 * show() fills both lists once, when the query returns, and both the span lookup and the click
 * handler read them.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.adapter.MessageAdapter
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.im.helper.ImChatHelper
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGroupChatImageListBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

/** The images sent in a group chat, newest first, under their day; a tap opens them one a page. */
class GroupChatImageListActivity : BaseBindingActivity<ActivityGroupChatImageListBinding>() {

    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    /**
     * What the adapter draws: date label strings and image messages, interleaved.
     */
    private val items = ArrayList<Any>()
    /**
     * Image messages only, in display order, used for paging.
     */
    private val images = ArrayList<IMMessage>()

    override fun createBinding() = ActivityGroupChatImageListBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        val adapter = MessageAdapter(items)
        adapter.setItemClickListener { position ->
            val urls = images.map { (it.attachment as ImageAttachment).url ?: "" }.toTypedArray()
            // Maps the tapped row to its page: with items [label, m1, m2, label, m3], tapping
            // position 4 gives m3, which is index 2 in images.
            GroupChatImageActivity.start(this, teamId, urls, images.indexOf(items[position]))
        }
        binding.rvImages.layoutManager = GridLayoutManager(this, SPAN).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Images take one of the four cells and labels take the whole row. getOrNull
                // treats a position outside items as a full-width row.
                override fun getSpanSize(position: Int) = if (items.getOrNull(position) is IMMessage) 1 else SPAN
            }
        }
        binding.rvImages.adapter = adapter
    }

    override fun initData() {
        // An empty message stamped with the current time anchors the query, and QUERY_OLD with an
        // Int.MAX_VALUE limit asks for all earlier messages in one call. Non-image messages are
        // loaded too and only filtered out in onSuccess.
        NIMClient.getService(MsgService::class.java).queryMessageListEx(
            MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, System.currentTimeMillis()),
            QueryDirectionEnum.QUERY_OLD, Int.MAX_VALUE, false
        ).setCallback(object : RequestCallback<List<IMMessage>> {
            override fun onSuccess(param: List<IMMessage>) = show(param.filter { it.msgType == MsgTypeEnum.image })

            override fun onFailed(code: Int) = showErrorView()

            override fun onException(exception: Throwable?) = showErrorView()
        })
    }

    private fun show(list: List<IMMessage>) {
        images.addAll(list)
        // groupBy keeps the order in which labels first appear, and gathers images sharing a label
        // under one header even if they were not adjacent.
        list.groupBy { ImChatHelper.formatDateLabel(it.time) }.forEach { (label, group) ->
            items.add(label)
            items.addAll(group)
        }
        // The whole list appears at once, so a full refresh is used.
        binding.rvImages.adapter?.notifyDataSetChanged()
        // Empty when the session has no image messages at all.
        if (items.isEmpty()) showEmptyView(getString(R.string.no_chat_images), null)
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val SPAN = 4

        @JvmStatic
        fun start(context: Context, teamId: String) {
            context.startActivity(Intent(context, GroupChatImageListActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId))
        }
    }
}
