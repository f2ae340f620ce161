/*
 * Shares a web page through the system share chooser. PageShare collects a title, text, url and
 * thumbnail, then share sends the title, text and url as one plain-text message. onShare runs only
 * when the chooser opened, then onResult runs, then the same outcome is posted to a LiveData that
 * every PageShare shares.
 */
package share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * 分享：网页链接(标题、文案、网址、缩略图)交给系统分享面板；onShare 在交出后回调，onResult/resultLiveData 给出是否分享成功
 */
object ShareHelper {

    /**
     * There is one LiveData for all shares, so an observer sees the outcome of any page share, not
     * just its own.
     */
    private val result = MutableLiveData<Boolean>()

    @JvmStatic
    fun resultLiveData(): LiveData<Boolean> = result

    @JvmStatic
    fun createPageUrl(activity: Activity): PageShare = PageShare(activity)

    class PageShare(private val activity: Activity) {
        private var title = ""
        private var content = ""
        private var url = ""
        private var thumb = ""
        private var shareCallback: ((Boolean, String, String, String) -> Unit)? = null
        private var resultCallback: ((Boolean) -> Unit)? = null

        fun setContent(title: String, content: String, url: String, thumb: String): PageShare = apply {
            this.title = title
            this.content = content
            this.url = url
            this.thumb = thumb
        }

        /** (是否朋友圈, 标题, 文案, 网址) */
        fun onShare(block: (Boolean, String, String, String) -> Unit): PageShare = apply { shareCallback = block }

        fun onResult(block: (Boolean) -> Unit): PageShare = apply { resultCallback = block }

        fun share() {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, "$title\n$content\n$url")
            // The result only tells whether the chooser opened; what the user picks afterwards is
            // not known here.
            val shared = try {
                activity.startActivity(Intent.createChooser(send, title))
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
            if (shared) shareCallback?.invoke(false, title, content, url)
            resultCallback?.invoke(shared)
            // postValue hands the update to the main thread, so observers hear of it after both
            // callbacks have run.
            result.postValue(shared)
        }
    }
}
