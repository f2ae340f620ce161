/*
 * Pairs an untyped payload with a type string; both stay mutable.
 */
package com.dalsalor.zero.bean.details

data class ContentListBean(
    var data: Any,
    var type: String
)
