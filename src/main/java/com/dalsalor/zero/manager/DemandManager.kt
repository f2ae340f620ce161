package com.dalsalor.zero.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.userinfo.DemandSwitchBean
import com.dalsalor.zero.utils.RxSchedulers

/** The server's feature switches (user/demandSwitch), kept for the app's life once had. */
class DemandManager private constructor() {

    private val demandSwitch = MutableLiveData<DemandSwitchBean>()

    /** The switches; while they are not had, a call asks the server for them. */
    fun getDemandSwitch(): LiveData<DemandSwitchBean> {
        if (demandSwitch.value == null) {
            BTApp.getInstances().httpServer.getDemandSwitch(BasePresenter.setGetParams(HashMap<String, Any>()))
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ if (it.isSuccess) demandSwitch.value = it.data }, {})
        }
        return demandSwitch
    }

    companion object {
        private val holder by lazy { DemandManager() }

        @JvmStatic
        fun getInstance(): DemandManager = holder
    }
}
