/*
 * Fetches a subject's topic detail on the first call only and exposes it through gameTopicData.
 * Later calls send no request: they re-dispatch the held result with code set to -2. The request
 * is stored under its endpoint key in subscriptionMap, and any earlier request under that key is
 * disposed first.
 */
package com.dalsalor.zero.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameTopicBean
import com.dalsalor.zero.utils.RxResultTransformers

class GameTopicViewModel : BaseViewModel() {
    private var firstLoad = true
    val gameTopicData = MutableLiveData<BaseDataModel<GameTopicBean>>()

    fun loadSubjectTopic(subjectId:String) {
        // 非首次加载不再请求，只把当前数据标记后重新分发
        if (!firstLoad){
            if (gameTopicData.value == null){
                return
            }
            gameTopicData.value!!.code = -2
            gameTopicData.value = gameTopicData.value
            return
        }
        // The flag is cleared before the response arrives. A repeat call while the request is
        // still pending finds no value and returns without doing anything.
        firstLoad = false
        val map = HashMap<String, Any>()
        map["subjectid"] = subjectId

        val key = "subjectfront/newgetappsubjectrelbyid"

        val disposable = subscriptionMap[key]
        RxResultTransformers.disposeQuietly(disposable)
        subscriptionMap[key] = BTApp.getInstances()
                .httpServer
                .getSubjectDetail(setGetParams(map))
                .subscribe(
                        { gameTopicData.postValue(it) },
                        { gameTopicData.postValue(BaseDataModel.onFail()) }
                )
    }
}
