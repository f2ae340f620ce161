package com.dalsalor.zero.bean.userinfo

/** The logged-in user's info; a data class since UserManager skips saving data equal to what it holds. */
data class UserData(
    var id: Int = 0,
    var username: String = "",
    var accid: String? = null,
    var imToken: String? = null,
    var ttbAmount: Long = 0,
    var investCardUserStatus: InvestCardUserStatus? = null,
    /** The bound phone number, empty when none is bound. */
    var mobile: String? = null,
    /** 1 once the user's real name is verified. */
    var realNameStatus: Int = 0,
    /** Whether the verified identity is under age. */
    var underAge: Boolean = false
) {
    /** The user's invest card; status 1 is an active card. */
    data class InvestCardUserStatus(var status: Int = 0)
}
