package com.dalsalor.zero.bean.im

/**
 * A red packet and the user's state on it: status 1 opened up, 2 expired; receiveStatus 1 received by the user;
 * hbInitiatorType 1 sent by a user (its detail can be viewed).
 */
class RedPacketPagBean {
    var status: Int = 0
    var receiveStatus: Int = 0
    var hbInitiatorType: Int = 0
    var nickname: String = ""
    var headImg: String = ""
}
