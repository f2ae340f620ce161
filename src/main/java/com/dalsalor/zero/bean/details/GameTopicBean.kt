package com.dalsalor.zero.bean.details

/** A topic page: its header (a video when spreadType is 2) and its content rows. */
class GameTopicBean {
    var title: String? = null
    var pic: String? = null
    var videoPath: String? = null
    var spreadType: Int = 0
    var backgroundColor: String? = null
    var descbe: String? = null
    var contentList: List<ContentListBean> = emptyList()
    var loadFinish: Boolean = false
    var imgLoadingFinish: Boolean = false
}
