package app.layout.ext

import com.dalsalor.zero.bean.im.CustomAttachment
import com.dalsalor.zero.bean.im.TeamExtension
import com.dalsalor.zero.bean.im.UserExtension
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.utils.GsonUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/** Reads the extensions of IM users, teams and messages, and the texts messages show. */
object MessageHelper {

    /** The user's extension, null when the profile has none. */
    fun toUserExtension(userInfo: NimUserInfo): UserExtension? =
        GsonUtils.fromJson2(userInfo.extension, UserExtension::class.java)

    /** The user's extension, a default one when the profile has none. */
    fun getUserExtension(userInfo: NimUserInfo): UserExtension = toUserExtension(userInfo) ?: UserExtension()

    fun getTeamExtension(team: Team): TeamExtension? = GsonUtils.fromJson2(team.extension, TeamExtension::class.java)

    /** A value of the message's local extension. */
    fun getExtension(message: IMMessage, key: String): Any? = message.localExtension?.get(key)

    fun getMessageText(message: IMMessage): String = message.content ?: ""

    /** A custom message shows its attachment's text, any other its content. */
    fun getDisplayText(message: IMMessage): String =
        (message.attachment as? CustomAttachment)?.message ?: getMessageText(message)

    fun findUserInfo(account: String): NimUserInfo? = IMManager.getInstance().getNimUserInfo(account)

    /** The names of the accounts (the account itself when it has no profile), joined by "、". */
    fun formatTargetNames(accounts: List<String>): String =
        accounts.joinToString("、") { findUserInfo(it)?.name ?: it }
}
