/*
 * Fetches one page of coin records and posts the result to consumeLiveData, which is exposed
 * read-only. A new request disposes the previous one under the same key, so only the latest page's
 * result arrives. postValue lets the callbacks run on any thread.
 */
package com.dalsalor.zero.main.coin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.coin.ConsumeBean
import com.dalsalor.zero.utils.RxResultTransformers

/**
 * 福币明细 viewModel: one page of the coin consume records (isConsume) or of the recharge records.
 */
class ConsumeViewModel : BaseViewModel() {

    /**
     * Kept private and mutable; callers only get the LiveData view.
     */
    private val consumeLiveData = MutableLiveData<BaseDataModel<PageData<ConsumeBean>>>()

    fun getConsumeLiveData(): LiveData<BaseDataModel<PageData<ConsumeBean>>> = consumeLiveData

    fun loadConsumeList(page: Int, isConsume: Boolean) {
        val params = HashMap<String, Any>()
        params["pageNo"] = page
        params["pageSize"] = PAGE_SIZE
        // consumeType is 1 for consumption and 2 for recharge.
        params["consumeType"] = if (isConsume) TYPE_CONSUME else TYPE_RECHARGE

        val mKey = "recharge/getTtbConsumerDetailsPage"
        // Disposing the earlier request means its result cannot be posted after this one's.
        RxResultTransformers.disposeQuietly(subscriptionMap[mKey])
        subscriptionMap[mKey] = BTApp.getInstances().httpServer.getConsumeDetailPage(HashMap(setGetParams(params)))
            .subscribe({
                // A null response is posted as a failure with no message.
                consumeLiveData.postValue(it ?: BaseDataModel.onFail(null))
            }, {
                // A network or parsing error becomes a failure carrying the throwable's message.
                consumeLiveData.postValue(BaseDataModel.onFail(it.message))
            })
    }

    companion object {
        /**
         * 20 records per page.
         */
        const val PAGE_SIZE = 20
        const val TYPE_CONSUME = 1
        const val TYPE_RECHARGE = 2
    }
}
