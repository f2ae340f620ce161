package com.dalsalor.zero.utils

import android.util.Base64

object EncodeUtils {

    /** The bytes as Base64 text on one line. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
