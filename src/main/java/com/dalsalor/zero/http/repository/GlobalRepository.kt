package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.global.SpreadChannelBean
import com.dalsalor.zero.bean.main.ReportEvent

object GlobalRepository : BaseRepository() {

    suspend fun getSpreadChannel(spreadChannel: String): BaseDataModel<SpreadChannelBean> {
        return createRequester()
            .param("spreadChannel", spreadChannel)
            .request { getHttpService().loadSpreadChannel(it) }
    }

    /**
     * Copies each ReportEvent field under its own key. eventStatus is always 1 here, whatever the
     * event holds.
     */
    suspend fun pageRecord(event: ReportEvent): BaseDataModel<Any> {
        return createRequester()
            .param("eventId", event.eventId)
            .param("happenPage", event.happenPage)
            .param("pageId", event.pageId)
            .param("happenTime", event.happenTime)
            .param("continuedTimes", event.continuedTimes)
            .param("eventStatus", 1)
            .request { getHttpService().reportActivityEvent(it) }
    }

}
