package com.dalsalor.zero.utils

import java.security.MessageDigest

object MD5Utils {

    /** The MD5 of the text (UTF-8) as lower-case hex. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
