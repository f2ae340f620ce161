package com.dalsalor.zero.bean.main

import com.dalsalor.zero.base.BaseModel

/** The ranking lists (tags) on offer. */
class RankTagBean : BaseModel() {
    var dataList: List<DataList> = emptyList()

    class DataList {
        var id: Int = 0
        var name: String = ""
    }
}
