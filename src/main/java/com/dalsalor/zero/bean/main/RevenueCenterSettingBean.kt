package com.dalsalor.zero.bean.main

/** The revenue-centre entry of the navigation; a data class since a new setting is kept only when it differs. */
data class RevenueCenterSettingBean(
    var navigationName: String = "",
    var navigationIcon: String = "",
    var notNavigationIcon: String = "",
    var jumpUrl: String = "",
    var isJumpNewPage: Boolean = true
)
