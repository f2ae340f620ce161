package com.dalsalor.zero.bean.login

class LoginData {
    var token: String? = null
    var agent: String? = null

    /** One game account of the login, a row of the account list. */
    class UserAccountData {
        var username: String = ""
    }
}
