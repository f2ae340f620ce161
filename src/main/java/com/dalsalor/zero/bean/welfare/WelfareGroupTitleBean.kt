package com.dalsalor.zero.bean.welfare

/** The group title row of the welfare list. */
class WelfareGroupTitleBean(var groupName: String = "")
