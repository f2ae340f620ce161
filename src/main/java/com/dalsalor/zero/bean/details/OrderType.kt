package com.dalsalor.zero.bean.details

/** A sort order of the comment list; nowOrderType marks the chosen one. */
class OrderType(var desc: String = "", var nowOrderType: Boolean = false)
