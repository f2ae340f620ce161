package com.dalsalor.zero.bean.welfare

/** The activity-type header row of the welfare list. */
class WelfareGroupTypeBean(var name: String = "")
