package com.dalsalor.zero.bean.transaction

/** A sort order of the trading market: its label and the value sent as the list's sortType. */
class TransactionSortBean(val name: String = "", val sortType: Int = 0, var isSelected: Boolean = false)
