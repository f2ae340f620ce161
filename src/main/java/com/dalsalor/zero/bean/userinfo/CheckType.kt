package com.dalsalor.zero.bean.userinfo

/** What a phone check is for. */
enum class CheckType {
    pwd,
    /** binding a mobile to the account */
    mobile
}
