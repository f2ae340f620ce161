/*
 * Groups a chat bubble's background drawable with its content and reply text colors.
 */
package com.dalsalor.zero.bean.im

import android.graphics.drawable.Drawable

data class BubbleStyleBean(
    val backgroundDrawable: Drawable, // 背景
    val textColor: Int, // 内容字体颜色
    val replayColor: Int // 回复字体颜色
)
