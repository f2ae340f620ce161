/*
 * Error value carrying a numeric code alongside its message.
 */
package com.dalsalor.zero.http.helper

data class NetworkError(val code: Int, override val message: String) : Throwable(message)
