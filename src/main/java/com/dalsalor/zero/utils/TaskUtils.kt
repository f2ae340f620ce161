/*
 * Posts, delays and cancels Runnables on a main-thread Handler that is created on first use.
 */
package com.dalsalor.zero.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object TaskUtils {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val poolExecutor by lazy { Executors.newFixedThreadPool(5) }
    private val singleExecutor by lazy { Executors.newSingleThreadExecutor() }

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    /**
     * Only pending posts of this exact Runnable instance are removed, so callers must pass the
     * object they posted.
     */
    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
