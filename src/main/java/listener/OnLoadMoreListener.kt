package listener

/** Asked by a list's load-more footer for the next page. */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}
