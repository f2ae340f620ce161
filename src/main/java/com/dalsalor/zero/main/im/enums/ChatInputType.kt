package com.dalsalor.zero.main.im.enums

/** The buttons of the chat's input bar, with their labels. */
enum class ChatInputType(val title: String) {
    EMOJI("表情"),
    IMAGE("图片"),
    TOOLS("工具")
}
