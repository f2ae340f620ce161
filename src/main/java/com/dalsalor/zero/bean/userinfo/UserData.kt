package com.dalsalor.zero.bean.userinfo

/** The logged-in user's info; a data class since UserManager skips saving data equal to what it holds. */
data class UserData(
    var id: Int = 0,
    var username: String = "",
    var accid: String? = null,
    var imToken: String? = null,
    var ttbAmount: Long = 0,
    var investCardUserStatus: InvestCardUserStatus? = null
) {
    /** The user's invest card; status 1 is an active card. */
    data class InvestCardUserStatus(var status: Int = 0)
}
