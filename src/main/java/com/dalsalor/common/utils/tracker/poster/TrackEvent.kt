/*
 * Tracking record whose string form is built by GsonUtils.toJson2.
 */
package com.dalsalor.common.utils.tracker.poster

import com.dalsalor.zero.utils.GsonUtils

data class TrackEvent(
    val event: String,
    val name: String,
    val params: Map<String, Any>,
) {
    override fun toString(): String = GsonUtils.toJson2(this)
}
