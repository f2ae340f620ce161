/*
 * Holds an @-mention's target account, nickname and sender name, all defaulting empty.
 */
package com.dalsalor.zero.bean.im

data class AtMessageBean(var account:String = "",var nickname:String="",var fromName:String = "")
