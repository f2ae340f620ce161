/*
 * Exposes the MyGiftBean list as paged LiveData obtained from GiftRepository.
 */
package com.dalsalor.zero.main.gift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.bean.gift.MyGiftBean
import com.dalsalor.zero.http.repository.GiftRepository

class MyGiftListViewModel : BaseViewModel() {

    init {
        MutableLiveData<Boolean>()
    }

    val defaultParams = mapOf<String, Any>("pageSize" to 20)

    /**
     * Each call asks GiftRepository anew and passes it viewModelScope, the scope tied to this
     * ViewModel's lifetime.
     */
    fun getMyGiftPagingData(): LiveData<PagingData<MyGiftBean>> {
        return GiftRepository.getMyGiftList(
            viewModelScope
        )
    }

}
