/*
 * Shows a red packet from a chat team: the sender's name and avatar plus one of three states,
 * which are expired, already open or waiting to open. The state comes from data.status and a
 * received flag seeded from data.receiveStatus, and setReceived updates the flag and redraws.
 * Tapping open disables the button and hands control to callback, and ivOpen is enabled again only
 * when the caller calls enableOpen. The detail link starts RedPacketDetailActivity with teamId and
 * redPacketId and closes the dialog.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseFullScreenDialog
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.TeamExtension
import com.dalsalor.zero.main.im.activity.RedPacketDetailActivity
import v4.AvatarLoader
import com.dalsalor.zerohly.databinding.GetRedPacketBinding

class GetRedPacketDialog (
    context: Context,
    val teamId: String,
    val redPacketId: String,
    private val data: RedPacketPagBean,
    val teamExtension: TeamExtension?,
    val callback: () -> Unit
): BaseFullScreenDialog<GetRedPacketBinding>(context) {

    /**
     * Only receiveStatus 1 starts the dialog as received; setReceived can change this later.
     */
    private var received = (data.receiveStatus == 1)

    override fun createBinding(): GetRedPacketBinding {
        return GetRedPacketBinding.inflate(LayoutInflater.from(context))
    }

    private fun bindSender() {
        with(data) {
            binding.tvName.text = "${nickname}的红包"
            AvatarLoader.load(binding.ivAvatar, headImg)
        }
    }

    /**
     * Branch order matters: status 2 wins over received, so an expired packet never shows as open
     * even when received is true. Example: status 0 with received false goes to showLocked, and
     * with hbInitiatorType 2 tvMore is then hidden. The listeners are set on every call, replacing
     * the earlier ones.
     */
    private fun refreshState() {
        when {
            // 已过期
            data.status == 2 -> {
                showExpired()
            }
            (received || data.status == 1) -> {
                showOpenable()
            }
            else -> {
                showLocked()
                // 仅发起类型为 1 的红包显示查看详情
                if (data.hbInitiatorType != 1) {
                    binding.tvMore.visibility = View.GONE
                }
            }
        }
        binding.tvMore.setOnClickListener {
            onDetailClick(it)
        }
        binding.ivOpen.setOnClickListener {
            onOpenClick(it)
        }
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    /** 查看红包详情 */
    private fun onDetailClick(view: View) {
        teamExtension?.let {
            GGSMD.impagePacketWindowsCheckClicks(it.gameName, it.gameId)
            GGSMD.impageGetpacketRecordViews(it.gameName, it.gameId)
        }
        RedPacketDetailActivity.start(context, teamId, redPacketId)
        dismiss()
    }

    /** 拆开红包 */
    private fun onOpenClick(view: View) {
        binding.ivOpen.isEnabled = false
        callback()
    }

    /** 关闭弹窗 */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /** 已领取 */
    private fun showOpenable() {
        binding.tvHint.visibility = View.VISIBLE
        binding.tvMore.visibility = View.VISIBLE
        binding.ivOpen.visibility = View.GONE
    }

    /** 红包已过期 */
    private fun showExpired() {
        binding.tvHint.text = "该红包已超过24小时。如已领取，可在“红包记录”中查看"
        binding.tvHint.visibility = View.VISIBLE
        binding.ivOpen.visibility = View.GONE
        binding.tvMore.visibility = View.GONE
    }

    /** 待领取 */
    private fun showLocked() {
        binding.ivOpen.visibility = View.VISIBLE
        binding.tvHint.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshState()
        bindSender()
    }

    fun setReceived(received: Boolean) {
        this.received = received
        refreshState()
    }

    fun enableOpen() {
        binding.ivOpen.isEnabled = true
    }
}
