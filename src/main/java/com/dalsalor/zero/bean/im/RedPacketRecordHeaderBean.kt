package com.dalsalor.zero.bean.im

/** The head of a red packet record list: the total of its kind. */
class RedPacketRecordHeaderBean(val total: String)
