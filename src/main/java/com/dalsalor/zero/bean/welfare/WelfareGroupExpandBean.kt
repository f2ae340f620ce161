package com.dalsalor.zero.bean.welfare

/** The expand/collapse row under a long group; expandKey finds the group's full list. */
class WelfareGroupExpandBean(
    var groupName: String = "",
    var expandKey: String = "",
    var isExpanded: Boolean = false
)
