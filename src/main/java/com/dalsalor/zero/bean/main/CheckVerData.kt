package com.dalsalor.zero.bean.main

/** The server's newest app version: its name, what it brings and the address of its package. */
class CheckVerData {
    var version: String = ""
    var content: String = ""
    var downloadUrl: String = ""

    /** Whether version is newer than current, compared number by number ("1.10" is newer than "1.9"). */
    fun isNewerThan(current: String): Boolean {
        val mine = version.split('.').map { it.toIntOrNull() ?: 0 }
        val theirs = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val diff = mine.getOrElse(i) { 0 } - theirs.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}
