package com.dalsalor.common.utils

import android.content.Context
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.web.WebActivity

/**
 * Opens where a configured link leads (banners, cards, popups, tools). linkType, as the analytics read it:
 * 1 a web link (jumpurl is the url), 2 a game (jumpurl is its game id), 3 a page (jumpurl is the topic id);
 * 0 and other types lead nowhere.
 */
object JumpKit {

    @JvmStatic
    fun jump(context: Context?, linkType: Int, jumpurl: String?, subjectType: Int) {
        context ?: return
        when (linkType) {
            1 -> WebActivity.jump(context, jumpurl)
            2 -> jumpurl?.toIntOrNull()?.let { GameInfoActivity.start(context, it) }
            3 -> GameTopicActivity.start(context, jumpurl)
        }
    }
}
