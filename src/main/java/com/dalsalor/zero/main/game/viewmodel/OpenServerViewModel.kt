/*
 * Fetches the list of newly opened servers for one game. A response with code 0 goes to setData;
 * any other code, or a failed request, goes as text to the optional onError callback. A new fetch
 * first disposes any request still stored under the same key, so only the latest gameId's result
 * is handled.
 */
package com.dalsalor.zero.main.game.viewmodel

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.OnError
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.details.OpenServerBean
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers
import java.util.HashMap

class OpenServerViewModel : BaseVM<OpenServerBean>() {

    fun fetchOpenServerList(onError: OnError<String?>?, gameId: Int) {
        val params = HashMap<String, Any>()
        params["gameid"] = gameId

        val disposable = subscriptionMap["gamedetail/getnewopenserverlist"]
        RxResultTransformers.disposeQuietly(disposable)

        subscriptionMap["gamedetail/getnewopenserverlist"] = BTApp.getInstances().httpServer
            .getNewOpenServerList(setGetParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // onError may be null, in which case a non-zero response code is dropped silently.
                onOpenServerSuccess(this, onError, it)
            }, {
                onOpenServerError(onError, it)
            })
    }

    companion object {
        private fun onOpenServerSuccess(
            vm: OpenServerViewModel,
            onError: OnError<String?>?,
            openServerBean: OpenServerBean
        ) {
            vm.subscriptionMap["gamedetail/getnewopenserverlist"] = null
            // Only code 0 counts as success; for example, a reply with code 1 shows
            // openServerBean.message and leaves the current data untouched.
            if (openServerBean.code == 0) {
                vm.setData(openServerBean)
            } else {
                onError?.showErrorMsg(openServerBean.message)
            }
        }

        private fun onOpenServerError(onError: OnError<String?>?, throwable: Throwable) {
            // Passes toString(), which includes the exception class name as well as its message.
            onError?.showErrorMsg(throwable.toString())
        }
    }
}
