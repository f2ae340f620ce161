/*
 * Sends tracking events to the GrowingIO SDK. Each event is logged when logging is enabled, and
 * its params are copied into a JSONObject. The track call then runs on the main dispatcher.
 */
package com.dalsalor.common.utils.tracker.handler

import com.dalsalor.common.utils.tracker.poster.TrackEvent
import com.dalsalor.zero.utils.AppLogUtil
import com.growingio.android.sdk.collection.AbstractGrowingIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class GrowingIOHandler : TrackHandler() {

    private fun jsonConvert(map: Map<String, Any>): JSONObject {
        val params = JSONObject()
        for ((key, value) in map) {
            try {
                // A pair that JSONObject rejects is skipped after printing its stack trace, so the
                // other pairs are still sent.
                params.put(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return params
    }

    override suspend fun post(event: TrackEvent) {
        if (AppLogUtil.isEnabled()) {
            AppLogUtil.logError("GrowingIO", event.toString())
        }
        // Events without params use the track call that takes only the event name.
        if (event.params.isEmpty()) {
            withContext(Dispatchers.Main) { AbstractGrowingIO.getInstance().track(event.event) }
            return
        }

        val jsonParams = jsonConvert(event.params)
        withContext(Dispatchers.Main) { AbstractGrowingIO.getInstance().track(event.event, jsonParams) }
    }

}
