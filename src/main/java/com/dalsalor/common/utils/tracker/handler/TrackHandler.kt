/*
 * Base for the sink that TrackManager calls once for each dequeued event.
 */
package com.dalsalor.common.utils.tracker.handler

import com.dalsalor.common.utils.tracker.poster.TrackEvent

abstract class TrackHandler {

    abstract suspend fun post(event: TrackEvent)

}
