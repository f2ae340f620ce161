package com.dalsalor.zero.bean.transaction

import java.io.Serializable

/** One of the user's sub-accounts ("小号") of a game, which can be put up for sale. */
class GameUserBean : Serializable {
    var id: String = ""
    var name: String = ""
}
