/*
 * Records a skin file by checksum and path; an empty md5, as from empty(), means no record, and
 * only status 1 means load.
 */
package com.dalsalor.zero.bean.skin

/**
 * @Description: 皮肤记录数据
 *
 */
data class SkinRecordBean(
    var md5: String,
    var filePath: String,
    var status: Int = 0) {

    companion object{
        fun empty() = SkinRecordBean("", "", 0)
    }

    fun isNotEmpty(): Boolean {
        return md5.isNotEmpty()
    }

    fun isLoadSkin(): Boolean {
        return status == 1
    }
}
