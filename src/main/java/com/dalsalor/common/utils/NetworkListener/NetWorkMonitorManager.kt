/*
 * Keeps one shared instance whose available LiveData is fed by a default-network callback
 * registered in init, and it holds no value before then. Calling init again registers a second
 * callback.
 */
package com.dalsalor.common.utils.NetworkListener

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/** Watches the network once started (init): whether one is available, as the system reports it. */
class NetWorkMonitorManager private constructor() {

    private val available = MutableLiveData<Boolean>()

    fun init(application: Application) {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // postValue is used because the callback runs off the main thread; quick changes may
            // collapse, so observers see only the last posted value.
            override fun onAvailable(network: Network) = available.postValue(true)

            override fun onLost(network: Network) = available.postValue(false)
        })
    }

    companion object {
        private val INSTANCE by lazy { NetWorkMonitorManager() }

        @JvmStatic
        fun getInstance(): NetWorkMonitorManager = INSTANCE
    }
}
