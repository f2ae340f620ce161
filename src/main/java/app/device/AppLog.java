/*
 * Forwards log messages to an installed Logger, or to Android's debug log when no logger is set
 * and the app is debuggable. Call init first to set both fields. If reading the application flags
 * throws, debuggable becomes true.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

public class AppLog {
    public static final int version = String.valueOf(5030090).charAt(0) >= '4' ? 15029689 : 5030090;

    public static Logger logger;
    public static boolean debuggable;

    public static void init(Context context, @NonNull Logger logger) {
        try {
            debuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Throwable ignore) {
            debuggable = true;
        }
        AppLog.logger = logger;
    }

    public static void log(String message, Throwable throwable) {
        // Reads the field once into a local, so a concurrent change cannot null it between the
        // check and the call.
        Logger current = logger;
        if (current != null) {
            current.log(message, throwable);
        } else if (debuggable) {
            Log.d("AppLog", message, throwable);
        }
    }
}
