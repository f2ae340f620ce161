/*
 * Builds the styled text shown for team notification messages. buildNotificationSpannable
 * dispatches by attachment type: enter-team attachments become a single gradient line, and three
 * member-change types become welcome lines. Any other message gets null. Both gradient paths take
 * their colours from resolveGradientColors, which falls back to the given default colour at both
 * ends.
 */
package com.dalsalor.zero.main.im.helper

import android.text.Spannable
import android.text.SpannableString
import com.dalsalor.zero.bean.im.EnterTeamDayAttachment
import com.dalsalor.zero.bean.im.UserExtension
import com.dalsalor.zero.utils.ColorUtils
import app.layout.ext.MessageHelper
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import span.GradientTextSpan

object TeamNoticeFormatter {
    /**
     * 入群提醒：使用附件中的起止色生成渐变文本。
     */
    fun buildEnterTeamSpannable(attachment: EnterTeamDayAttachment, defaultColor: Int): Spannable {
        // The gradient spans the whole message text.
        val colors = resolveGradientColors(attachment.wordStartColor, attachment.wordEndColor, defaultColor)
        return SpannableString.valueOf(attachment.msg).apply {
            setSpan(GradientTextSpan(colors.first, colors.second), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 成员变化通知：根据目标账号的扩展信息展示普通欢迎语或带类型名称的渐变欢迎语。
     */
    fun buildMemberChangeSpannable(attachment: MemberChangeAttachment, defaultColor: Int): Spannable {
        // The checks run in order: no targets, several targets, the current account, unknown user,
        // low hyType, and then the gradient case.
        if (attachment.targets.isEmpty()) {
            return SpannableString.valueOf("")
        }

        // With more than one target, only the formatted name list is shown and no gradient is
        // applied.
        if (attachment.targets.size > 1) {
            return SpannableString.valueOf("欢迎 ${MessageHelper.formatTargetNames(attachment.targets)} 进群")
        }

        val first = attachment.targets.first()

        if (IMManager.getInstance().isCurrentAccount(first)) {
            return SpannableString.valueOf("欢迎你进群")
        }

        val userInfo: NimUserInfo? = MessageHelper.findUserInfo(first)
        val extension: UserExtension? = userInfo?.let(MessageHelper::toUserExtension)

        // Without user info or an extension, the raw account id of the target stands in for the
        // name.
        if (userInfo == null || extension == null) {
            return SpannableString.valueOf("欢迎 ${attachment.targets.first()} 进群")
        }

        // A hyType of 0 or 1 shows the plain name. Only values above 1 add hyTypeName and the
        // gradient, for example "欢迎 <hyTypeName> <name> 进群".
        if (extension.hyType <= 1) {
            return SpannableString.valueOf("欢迎 ${userInfo.name} 进群")
        }

        val colors = resolveGradientColors(extension.wordStartColour, extension.wordEndColour, defaultColor)
        val content = "欢迎 ${extension.hyTypeName} ${userInfo.name} 进群"
        return SpannableString.valueOf(content).apply {
            setSpan(GradientTextSpan(colors.first, colors.second), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 通知消息的统一入口：只处理入群提醒，以及接受邀请、邀请成员、转让群主的成员变化。
     */
    fun buildNotificationSpannable(data: IMMessage, defaultColor: Int): Spannable? {
        return when (val attachment = data.attachment) {
            is EnterTeamDayAttachment -> buildEnterTeamSpannable(attachment, defaultColor)
            is MemberChangeAttachment -> {
                // Other member-change types, such as kicks or leaves, produce null, the same as
                // unknown attachments.
                if (
                    attachment.type == NotificationType.AcceptInvite ||
                    attachment.type == NotificationType.InviteMember ||
                    attachment.type == NotificationType.TransferOwner
                )
                    buildMemberChangeSpannable(attachment, defaultColor)
                else null
            }
            else -> null
        }
    }

    /**
     * 解析起止色；任一颜色无效时两端都使用默认色。
     */
    internal fun resolveGradientColors(startColor: String, endColor: String, defaultColor: Int): Pair<Int, Int> {
        // 0 marks a failed parse, so a colour that really parses to 0, fully transparent black,
        // also counts as invalid. If the start colour is valid but the end colour fails to parse,
        // both ends use defaultColor.
        val resolvedStart = ColorUtils.parseColorOrDefault(startColor, 0)
        val resolvedEnd = ColorUtils.parseColorOrDefault(endColor, 0)
        return if (resolvedStart != 0 && resolvedEnd != 0) {
            resolvedStart to resolvedEnd
        } else {
            defaultColor to defaultColor
        }
    }
}
