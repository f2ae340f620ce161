package com.dalsalor.zero.bean.main

import com.dalsalor.zero.base.BaseModel

/** One page of a ranking list. */
class RankListBean : BaseModel() {
    var dataPage: DataPage = DataPage()

    class DataPage {
        var result: List<Result> = emptyList()

        /** A ranked game; position is its row, set when bound. */
        class Result {
            var gameId: Int = 0
            var gameName: String = ""
            var position: Int = 0
        }
    }
}
