package com.dalsalor.zero.bean.im

class RedPacketRecordHeaderBean
