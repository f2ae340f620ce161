package com.dalsalor.zero.bean.transaction

class TransactionOrderDetailBean
