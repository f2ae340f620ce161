package listener

/** Asked for the next page when a list's load-more footer comes into view. */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}
