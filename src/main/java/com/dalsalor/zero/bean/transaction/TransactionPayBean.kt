package com.dalsalor.zero.bean.transaction

class TransactionPayBean
