/*
 * Carries a single Long time value as its own chat bean type.
 */
package com.dalsalor.zero.bean.im

data class ChatMessageTimeBean(val time:Long)
