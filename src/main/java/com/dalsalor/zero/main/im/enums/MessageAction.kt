package com.dalsalor.zero.main.im.enums

/** What a long press on a message offers, with its label. */
enum class MessageAction(val title: String) {
    COPY("复制"),
    REPLY("回复"),
    WITHDRAW("撤回"),
    REPORT("举报"),
    DELETE("删除"),
    MUTE_ON("禁言"),
    MUTE_OFF("解除禁言"),
    REMOVE_USER("移出群聊")
}
