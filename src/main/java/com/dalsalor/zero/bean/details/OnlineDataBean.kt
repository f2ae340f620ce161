/*
 * Mutable holder for online status, count, time and user status, all defaulting to zero.
 */
package com.dalsalor.zero.bean.details

class OnlineDataBean constructor(
    /**
     * onlineStatus : 0
     * onlineNumber : 0
     * onlineTime : 0
     * userOnlineStatus : 0
     */
    var onlineStatus: Int = 0,
    var onlineNumber: Int = 0,
    var onlineTime: Long = 0,
    var userOnlineStatus: Int = 0
)
