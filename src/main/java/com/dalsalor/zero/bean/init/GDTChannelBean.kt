package com.dalsalor.zero.bean.init

/** The attribution channel info of an ad-driven install, as a JSON string. */
class GDTChannelBean {
    var data: String? = null
}
