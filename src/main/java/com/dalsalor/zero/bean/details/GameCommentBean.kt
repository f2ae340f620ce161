package com.dalsalor.zero.bean.details

import com.dalsalor.zero.main.game.helper.CommentType

/**
 * The comment list header: the chosen comment type and order, and the list's loading status (1 loading, 2 error).
 * A page of the comment list comes as one too: its comments in result, pageNo and isLast.
 */
class GameCommentBean {
    var pageNo: Int = 1
    var isLast: Boolean = true
    var result: List<GameCommentResultBean> = emptyList()
    var selectedCommentType: CommentType? = null
    var selectedOrderType: OrderType? = null
    var loadingStatus: Int = 0
}
