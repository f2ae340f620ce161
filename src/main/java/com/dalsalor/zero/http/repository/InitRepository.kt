/*
 * Builds one request carrying device identifiers, the user agent and the caller's expandJson, and
 * returns the BaseDataModel from httpServer.loadAndroidSpreadChannel.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.init.GDTChannelBean
import com.dalsalor.zero.manager.GlobalDataManager
import com.dalsalor.zero.utils.NetworkUtils

object InitRepository : BaseRepository() {

    /**
     * 获取广点通渠道
     */
    suspend fun getGDTChannel(expandJson: String): BaseDataModel<GDTChannelBean> {

        // Identifiers are read fresh on each call; default parameters are switched off and the
        // requester is set to retry 3 times.
        return createRequester().put("oaid", GlobalDataManager.getInstance().oaid)
            .put("imei", NetworkUtils.getIMEI(BTApp.getContext()))
            .put("mac", NetworkUtils.getLocalMacAddressFromWifiInfo(BTApp.getContext()))
            .put("androidId", NetworkUtils.getAndroidId())
            .put("ua", BTApp.getUa())
            .put("expandJson", expandJson)
            .disableDefaultParams()
            .setRetryCount(3)
            .doGet2 { httpServer.loadAndroidSpreadChannel(it) }
    }
}
