package com.dalsalor.zero.bean.topic

/** The view state of a game row in a topic: the chosen tab (0 gifts, 1 vouchers) and which lists are expanded. */
class TopicItemStateBean(
    var selectedTab: Int = 0,
    var isGiftExpanded: Boolean = false,
    var isVoucherExpanded: Boolean = false
)
