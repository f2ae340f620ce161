/*
 * Null-tolerant list checks: an index is valid only for a non-null, non-empty list with 0 <= index
 * < size, so any index into a null or empty list is invalid.
 */
package com.dalsalor.zero.utils

object ListUtils {

    @JvmStatic
    fun isValidIndex(list: List<*>?, index: Int): Boolean {
        return isNotNullOrEmpty(list) && index >=0 && index < list!!.size
    }

    @JvmStatic
    fun isInvalidIndex(list: List<*>?, index: Int): Boolean {
        return !isValidIndex(list, index)
    }

    fun isNullOrEmpty(list: List<*>?): Boolean {
        return list.isNullOrEmpty()
    }

    fun isNotNullOrEmpty(list: List<*>?): Boolean {
        return list.isNullOrEmpty().not()
    }
}
