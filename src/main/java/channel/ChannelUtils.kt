package channel

import android.content.Context
import com.dalsalor.common.utils.ZipChannelKit

/** The channel a package was stamped with: the comment of its APK (ZipChannelKit), as downloads are stamped. */
object ChannelUtils {

    /** The channel of this app's own APK, "" when it carries none. */
    @JvmStatic
    fun getChannel(context: Context): String = try {
        ZipChannelKit.getZipComment(context.packageCodePath).trim()
    } catch (e: Exception) {
        ""
    }
}
