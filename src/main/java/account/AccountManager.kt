/*
 * accountId checks the logged-in flag first, so user data still held after logout yields 0 there.
 */
package account

import com.dalsalor.zero.manager.UserManager

/**
 * 当前账号：用户 id 与登录账号 id，未登录时为 0
 */
object AccountManager {

    @JvmStatic
    fun userId(): Int = UserManager.getInstance().userData?.id ?: 0

    @JvmStatic
    fun accountId(): Int = if (UserManager.getInstance().isLoggedIn) userId() else 0
}
