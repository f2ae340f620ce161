package com.dalsalor.zero.main.im.helper

import com.dalsalor.zero.manager.UserManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The app's IM session: the custom message parser, signing in with the user's IM account, the signed-in account and
 * user profiles.
 */
class IMManager private constructor() {

    /** The signed-in IM account, null until a sign-in succeeds. */
    var currentAccount: String? = null
        private set

    fun initIm() {
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser)
    }

    /** Signs in with the logged-in user's IM account (accid and imToken); false when the user has none. */
    fun login(callback: (Boolean) -> Unit) {
        val user = UserManager.getInstance().userData
        val accid = user?.accid
        if (accid.isNullOrEmpty()) {
            callback(false)
            return
        }
        login(LoginInfo(accid, user.imToken), callback)
    }

    fun login(loginInfo: LoginInfo, callback: (Boolean) -> Unit) {
        ImLoginHelper.login2(loginInfo) { success ->
            if (success) currentAccount = loginInfo.account
            callback(success)
        }
    }

    fun isCurrentAccount(account: String?): Boolean = account != null && account == currentAccount

    fun getNimUserInfo(account: String?): NimUserInfo? =
        NIMClient.getService(UserService::class.java).getUserInfo(account)

    fun getNimUserInfoList(accounts: List<String>): List<NimUserInfo> =
        NIMClient.getService(UserService::class.java).getUserInfoList(accounts)

    companion object {
        private val INSTANCE by lazy { IMManager() }

        @JvmStatic
        fun getInstance(): IMManager = INSTANCE
    }
}
