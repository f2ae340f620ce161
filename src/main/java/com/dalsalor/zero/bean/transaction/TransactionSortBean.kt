package com.dalsalor.zero.bean.transaction

class TransactionSortBean {
    var isSelected: Boolean = false
}
