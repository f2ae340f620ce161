package com.dalsalor.zero.bean.details

import com.dalsalor.zero.main.game.helper.CommentType

/** The comment list header: the chosen comment type and order, and the list's loading status (1 loading, 2 error). */
class GameCommentBean {
    var selectedCommentType: CommentType? = null
    var selectedOrderType: OrderType? = null
    var loadingStatus: Int = 0
}
