package com.dalsalor.zero.bean.welfare

/** One activity type of a game's welfare, with its groups of activities. */
class WelfareListBean {
    var activityTypeName: String = ""
    var dataList: List<DataList> = emptyList()

    class DataList {
        var title: String = ""
        var dataList: List<WelfareGroupContentBean> = emptyList()
    }
}
