package com.dalsalor.zero.bean.login

class LoginData {
    var token: String? = null
    var agent: String? = null
    /** The game accounts of this login, to choose one from (AccountListAdapter). */
    var userAccountList: List<UserAccountData>? = null

    /** One game account of the login, a row of the account list. */
    class UserAccountData {
        var username: String = ""
    }
}
