/*
 * App-wide requests built on BaseRepository: resolving a spread channel string and reporting page
 * events. Each is a suspend GET through doGet2, with parameters added by put.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.global.SpreadChannelBean
import com.dalsalor.zero.bean.main.ReportEvent

object GlobalRepository : BaseRepository() {

    suspend fun getSpreadChannel(spreadChannel: String): BaseDataModel<SpreadChannelBean> {
        return createRequester()
            .put("spreadChannel", spreadChannel)
            .doGet2 { httpServer.loadSpreadChannel(it) }
    }

    /**
     * This copies each ReportEvent field into a parameter of the same name. eventStatus is always
     * sent as 1, whatever the event holds.
     */
    suspend fun pageRecord(event: ReportEvent): BaseDataModel<Any> {
        return createRequester()
            .put("eventId", event.eventId)
            .put("happenPage", event.happenPage)
            .put("pageId", event.pageId)
            .put("happenTime", event.happenTime)
            .put("continuedTimes", event.continuedTimes)
            .put("eventStatus", 1)
            .doGet2 { httpServer.reportActivityEvent(it) }
    }

}
