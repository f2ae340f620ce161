/*
 * Maps integer codes to comment categories; fromValue returns ALL for any unknown code, such as 7.
 */
package com.dalsalor.zero.main.game.helper

enum class CommentType(val value: Int) {
    ALL(0),
    COMMENT(1),
    RAIDERS(2);

    companion object {
        fun fromValue(value: Int): CommentType {
            return when (value) {
                0 -> ALL
                1 -> COMMENT
                2 -> RAIDERS
                else -> ALL
            }
        }
    }
}
