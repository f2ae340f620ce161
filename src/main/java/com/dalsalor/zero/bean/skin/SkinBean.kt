/*
 * Describes a skin file with its time window, URL and checksum; status 0, 1 and 2 drive the three
 * status checks.
 */
package com.dalsalor.zero.bean.skin

/**
 * 皮肤数据
 *
 */
data class SkinBean(
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val fileUrl: String = "",
    var status: Int = 0,
    val contentMd5: String = "") {

    companion object{
        fun empty() = SkinBean()
    }

    /**
     * An empty checksum, as from empty(), marks no skin.
     */
    fun isNotEmpty(): Boolean {
        return contentMd5.isNotEmpty()
    }

    fun isLoadSkin(): Boolean {
        return status == 1
    }

    fun isRemoveSkin(): Boolean {
        return status == 2
    }

    fun isPrepare(): Boolean {
        return status == 0
    }
}
