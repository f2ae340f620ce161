/*
 * Member grade and member info fetches; getUserData wraps a callback subscribe in suspendCoroutine
 * so it can be awaited like the requester calls.
 */
package com.dalsalor.zero.http.repository

import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.userinfo.UserData
import com.dalsalor.zero.bean.userinfo.UserExperienceBean
import com.dalsalor.zerohly.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.layout.ext.ResourceUtils

object UserRepository : BaseRepository() {

    /**
     * 获取用户经验信息
     */
    suspend fun getUserExperience(): BaseDataModel<UserExperienceBean>? {

        return createRequester().doGet2 { httpServer.getMemberGrade(it) }
    }

    /**
     * 拉取用户信息
     */
    suspend fun getUserData(params: Map<String, Any?>): BaseDataModel<UserData> = suspendCoroutine {

        val body = BasePresenter.setPostParams(params)

        // Success resumes with the server model; any error resumes with a failed model holding the
        // localized error_occurred string, so the throwable is dropped and the caller gets no
        // exception.
        httpServer.getMemberInfo(body)
                .subscribe({ data -> it.resume(data) }, { _ ->
                    it.resume(
                            BaseDataModel.onFail(ResourceUtils.getString(R.string.error_occurred))
                    )
                })
    }
}
