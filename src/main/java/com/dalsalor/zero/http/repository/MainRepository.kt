/*
 * Two parameterless calls, each building a bare Requester and returning the BaseDataModel from one
 * httpServer endpoint.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.main.RevenueCenterSettingBean
import com.dalsalor.zero.bean.rookie.RookieBean

object MainRepository : BaseRepository() {

    /**
     * 获取收益中心配置
     */
    suspend fun getRevenueSetting(): BaseDataModel<RevenueCenterSettingBean> {
        // The navigation-bar endpoint's result is typed as revenue-centre settings.
        return Requester().doGet2 { httpServer.loadAppNavigationBar(it) }
    }

    /**
     * 获取新人弹框
     */
    suspend fun getRookiePopup(): BaseDataModel<RookieBean> {
        // Sent with doPost2 rather than doGet2.
        return Requester().doPost2 { httpServer.loadNewUserPopup(it) }
    }
}
