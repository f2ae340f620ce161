package callback

import com.dalsalor.common.db.entity.DownloadEntity

/**
 * Told after a download button acted on its entity (started, paused, resumed, installed or opened it, or was tapped on a
 * game not online yet or in internal test, to book it): the entity, the button's index in its list and where the
 * button is (source).
 */
fun interface DownloadActionCallback {
    fun onDownloadProgress(entity: DownloadEntity, index: Int, source: String?)
}
