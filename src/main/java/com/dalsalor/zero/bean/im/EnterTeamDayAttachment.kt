/*
 * Turns an enter-team JSON payload into a custom chat attachment. The payload is parsed lazily,
 * and its colours and account are exposed as lazy properties.
 */
package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.utils.GsonUtils

open class EnterTeamDayAttachment(
    private var data: String,
    var msg: String = ""
) : CustomAttachment(msg,data,AttachmentType.ENTER_TEAM_DAY) {

    private val enterTeamMessageBean: EnterTeamMessageBean by lazy {
      // An empty bean is used when parsing yields null, so colours and account then default to
      // empty strings.
      GsonUtils.fromJson2(data, EnterTeamMessageBean::class.java) ?: EnterTeamMessageBean()
    }

    val wordStartColor by lazy { enterTeamMessageBean.wordStartColour }

    val wordEndColor by lazy { enterTeamMessageBean.wordEndColour }

    val account by lazy { enterTeamMessageBean.account }
    override fun showInChatView(): Boolean {
        // The message is hidden from the chat view when its account belongs to the current user.
        return !IMManager.getInstance().isCurrentAccount(account)
    }
}
