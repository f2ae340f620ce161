package com.dalsalor.zero.bean.im

/** One of the user's group chats in the session list: its last message, time label and unread count. */
class TeamBean(
    val tid: String,
    val name: String,
    val icon: String,
    val lastMessage: String,
    val timeLabel: String,
    val unreadCount: Int
)
