/*
 * Queues tracking events and drains them one at a time through a single handler, on IO-dispatcher
 * coroutines. postTrack enqueues an event and starts a drain. init sets the handler, clears the
 * released state and drains anything queued before it. release stops draining and drops pending
 * events. The isRunning flag lets only one drain loop run at a time.
 */
package com.dalsalor.common.utils.tracker.poster

import com.dalsalor.common.utils.tracker.handler.TrackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class TrackManager private constructor() {

    private var trackHandler: TrackHandler? = null
    private val trackerQueue = LinkedBlockingQueue<TrackEvent>()
    private val isRunning = AtomicBoolean(false)
    private val isReleased = AtomicBoolean(true)

    private fun considerNext() {
        GlobalScope.launch(Dispatchers.IO) {
            // A drain that is already running will pick up the new event, so a second one exits
            // here.
            if (!isRunning.compareAndSet(false, true)) return@launch
            next()
        }
    }

    private suspend fun next() {
        if (isReleased.get()) {
            isRunning.set(false)
            return
        }

        if (trackHandler == null) {
            isRunning.set(false)
            return
        }

        val event = trackerQueue.poll()
        if (event == null) {
            isRunning.set(false)
            // Rechecks after clearing the flag, so an event offered just before this point is
            // still drained even though its considerNext lost the race for the flag.
            if (trackerQueue.isEmpty() || !isRunning.compareAndSet(false, true)) return
            next()
            return
        }

        isRunning.set(true)
        trackHandler!!.post(event)

        next()
    }

    fun init(handler: TrackHandler) {
        this.trackHandler = handler

        isReleased.set(false)
        if (!trackerQueue.isEmpty()) {
            considerNext()
        }
    }

    fun postTrack(event: TrackEvent) {
        trackerQueue.offer(event)
        considerNext()
    }

    fun release() {
        isReleased.set(true)
        trackerQueue.clear()
    }

    private object Holder {
        val holder = TrackManager()
    }

    companion object {
        @JvmStatic
        val instance: TrackManager
            get() = Holder.holder
    }

}
