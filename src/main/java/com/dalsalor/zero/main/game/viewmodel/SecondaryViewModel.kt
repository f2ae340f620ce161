/*
 * Requests a game's related topics and posts one of two results to relatedListData: the server's
 * list model, or on error a model with code -1 and the exception's message.
 */
package com.dalsalor.zero.main.game.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataListModel
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zero.utils.RxResultTransformers

/** The articles (topics) related to a game, for its detail page. */
class SecondaryViewModel : BaseViewModel() {

    val relatedListData = MutableLiveData<BaseDataListModel<RelaSubjectBean>>()

    fun loadRelatedSubjects(gameId: String) {
        val key = "subjectfront/queryrelasubject"
        // Any request still pending under the same key is disposed first, so only the newest
        // request can post a result.
        RxResultTransformers.disposeQuietly(subscriptionMap[key])
        subscriptionMap[key] = BTApp.getInstances().httpServer
            .getRelatedSubjects(setGetParams(hashMapOf<String, Any>("gameId" to gameId)))
            .subscribe({ relatedListData.postValue(it) }, {
                relatedListData.postValue(BaseDataListModel<RelaSubjectBean>().apply { code = -1; message = it.message })
            })
    }
}
