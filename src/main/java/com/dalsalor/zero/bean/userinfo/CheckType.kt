package com.dalsalor.zero.bean.userinfo

/** What a phone check is for. */
enum class CheckType {
    pwd
}
