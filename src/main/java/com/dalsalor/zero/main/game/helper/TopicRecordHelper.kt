/*
 * Reports how long a topic page was viewed: record takes the page id and the start time in
 * milliseconds and sends a ReportEvent from a coroutine. Nothing is sent for a null id or a
 * logged-out user.
 */
package com.dalsalor.zero.main.game.helper

import com.dalsalor.zero.bean.main.ReportEvent
import com.dalsalor.zero.http.repository.GlobalRepository
import com.dalsalor.zero.utils.NetworkUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 专题页浏览记录
 *
 */
object TopicRecordHelper {

    /**
     * 专题页浏览记录
     *
     */
    @JvmStatic
    fun record(pageId: String?, time: Long){
        pageId?:return
        if (!NetworkUtils.isLoggedIn()) {
            return
        }

        // Whole seconds since time; a start 65,400 ms ago gives 65.
        val difference = (System.currentTimeMillis() - time) / 1000
        val requestBean = ReportEvent()
        requestBean.eventId = 0x2
        // The start time is also sent in seconds, as a string.
        requestBean.happenTime = (time / 1000).toString()
        requestBean.continuedTimes = difference.toString()
        requestBean.pageId = pageId
        requestBean.happenPage = "subject"
        GlobalScope.launch {
            GlobalRepository.pageRecord(requestBean)
        }
    }

}
