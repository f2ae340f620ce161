package app.device;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

/** Which vendor ROM the device runs, from its system properties and build. */
public class RomUtils {
    /** vivo's ROM names itself Funtouch in ro.vivo.os.build.display.id. */
    public static final String vivoKeyword = "funtouch";
    /** Gionee's ROM names itself Amigo in Build.DISPLAY. */
    public static final String displayKeyword = "amigo";

    /** The system property, "" when it is not set. */
    public static String getProp(String key) {
        return SystemProperties.get(key, "");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return "meizu".equalsIgnoreCase(Build.BRAND) || !TextUtils.isEmpty(getProp("ro.build.flyme.version"));
    }

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom"));
    }

    /** The EMUI version name (as "EmotionUI_9.1.0"), "" on other ROMs. */
    public static String getRomName() {
        return getProp("ro.build.version.emui");
    }

    public static boolean isEmuiName(String name) {
        return name != null && name.toLowerCase().contains("emotionui");
    }
}
