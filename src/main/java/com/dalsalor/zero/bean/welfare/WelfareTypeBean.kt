package com.dalsalor.zero.bean.welfare

/** A tab of the welfare list. */
class WelfareTypeBean(var name: String = "") {
    var isSelected: Boolean = false
}
