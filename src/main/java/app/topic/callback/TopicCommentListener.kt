/*
 * Callbacks for liking a topic, opening the comment dialog and scrolling to the comments.
 */
package app.topic.callback

/**
 * @desc : 点赞和评论的回调接口
 *
 */
interface TopicCommentListener {
    fun agreeTopic()
    fun showCommentDialog()
    fun scrollToComment()
}
