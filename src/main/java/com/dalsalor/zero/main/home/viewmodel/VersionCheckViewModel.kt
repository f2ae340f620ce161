/*
 * Posts a version check for a fixed package name and passes a successful result to BaseVM through
 * setData. A non-zero code or a network error is reported only through the optional OnError
 * callback. Any earlier check still pending is disposed before the new one starts.
 */
package com.dalsalor.zero.main.home.viewmodel

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.main.CheckVerData
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers

class VersionCheckViewModel : BaseVM<BaseDataModel<CheckVerData>>() {

    fun checkVersion(e: OnError<String?>?) {
        val map = HashMap<String, Any>()
        map["packageName"] = "com.dalsalor.zerodyxdy01"

        val disposable = subscriptionMap["version/check"]
        RxResultTransformers.disposeQuietly(disposable)
        subscriptionMap["version/check"] = BTApp.getInstances()
                .httpServer
                .checkVersion(setPostParams(map))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        {
                            // The entry is cleared once the result arrives, so a later call has
                            // nothing left to dispose.
                            subscriptionMap["version/check"] = null
                            if (it.code != 0 /*Success*/) {
                                e?.showErrorMsg(it.message)
                            }else{
                                setData(it)
                            }
                        },
                        { e?.showErrorMsg(it.message ?: "") }
                )
    }
}
