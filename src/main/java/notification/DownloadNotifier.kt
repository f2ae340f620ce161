/*
 * Shows one notification for each game download, keyed by the game id, on a low-importance
 * channel. getInstance makes a single instance, which creates the channel on Android O and later.
 * Each call to updateNotification replaces the game's notification: while downloading it is an
 * ongoing notification with percent progress, and once status is 2 it shows the finished text.
 * cancelNotification removes it by the same id.
 */
package notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zerohly.R

/**
 * The notification of each game's download (one a game, by its id): the game's name with the progress while it
 * downloads, "download finished" once the file is there.
 */
class DownloadNotifier private constructor(context: Context) {

    /**
     * The application context, so the instance kept in the companion does not hold on to an
     * activity.
     */
    private val context: Context = context.applicationContext
    private val manager = NotificationManagerCompat.from(this.context)

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    @SuppressLint("MissingPermission")
    fun updateNotification(entity: DownloadEntity) {
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(entity.gameName)
            .setOnlyAlertOnce(true)
        if (entity.status == 2) {
            builder.setContentText(context.getString(R.string.download_finished))
        } else {
            // Percent done in whole numbers: an offset of 512 with a total of 2048 gives 25. A
            // total of 0 shows 0 instead of dividing by zero.
            val progress = if (entity.total > 0) (entity.offset * 100 / entity.total).toInt() else 0
            builder.setContentText("$progress%").setProgress(100, progress, false).setOngoing(true)
        }
        manager.notify(entity.gameId, builder.build())
    }

    fun cancelNotification(entity: DownloadEntity) {
        manager.cancel(entity.gameId)
    }

    companion object {
        private const val CHANNEL = "download"

        @Volatile
        private var instance: DownloadNotifier? = null

        @JvmStatic
        fun getInstance(context: Context): DownloadNotifier =
            instance ?: synchronized(this) { instance ?: DownloadNotifier(context).also { instance = it } }
    }
}
