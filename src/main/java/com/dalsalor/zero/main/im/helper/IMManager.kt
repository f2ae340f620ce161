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

    /** The signed-in IM account, null while signed out. */
    val currentAccount: String? get() = NIMClient.getCurrentAccount()

    fun initIm() {
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser)
    }

    /** Signs in with the logged-in user's IM account (accid and imToken); true at once when already signed in. */
    fun login(callback: (Boolean) -> Unit) {
        val user = UserManager.getInstance().userData
        login(LoginInfo(user?.accid, user?.imToken), callback)
    }

    /** Registers the parser first, so the custom messages of the session are read once signed in. */
    fun login(loginInfo: LoginInfo, callback: (Boolean) -> Unit) {
        initIm()
        ImLoginHelper.login2(loginInfo, callback = callback)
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
