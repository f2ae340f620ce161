/*
 * Gates Android logcat output behind one static switch, enabled, which starts off and is set only
 * when an AppLogUtil object is constructed, from whether a flag file exists under external
 * storage. Until getInstance() or the constructor has run, every log call returns without output.
 * Each log method prefixes the tag with TAG and a dash. logLong splits long text into several
 * debug entries.
 */
package com.dalsalor.zero.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 打日志工具类
 */

public class AppLogUtil {

    /**
     * Created lazily by the synchronized getInstance(), whose first call is what reads the flag
     * file.
     */
    public static AppLogUtil instance;

    public static String TAG = "-----AppLogUtil-----";

    /**
     * Shared by all callers; each construction re-checks the flag file and overwrites it.
     */
    public static boolean enabled = false;

    public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static synchronized AppLogUtil getInstance() {
        if (instance == null) {
            instance = new AppLogUtil();
        }
        return instance;
    }

    /**
     * 打印信息日志
     *
     * @param tag     标识
     * @param message 参数
     */
    @SuppressLint("LogNotTimber")
    public static void logInfo(Object tag, Object message) {
        // A null message is skipped; concatenating with "" turns any other object into its
        // toString() text.
        if (enabled && message != null) {
            Log.i(TAG + "-" + tag, message + "");
        }
    }

    /**
     * 打印错误日志
     *
     * @param tag     标识
     * @param message 参数
     */
    @SuppressLint("LogNotTimber")
    public static void logError(Object tag, Object message) {
        if (enabled && message != null) {
            Log.e(TAG + "-" + tag, message + "");
        }
    }

    /**
     * 打印格式化字符串
     *
     * @param tag     标识
     * @param message 参数
     */
    @SuppressLint("LogNotTimber")
    public static void logFormatted(Object tag, String message, Object... args) {
        if (!enabled) {
            return;
        }
        // Formatting happens only after the enabled check, so disabled calls never build the
        // string.
        message = String.format(message, args);
        if (enabled && args != null) {
            Log.d(TAG + "-" + tag, message);
        }
    }

    /**
     * 打印超长字符串
     *
     * @param tag     标识
     * @param message 参数
     */
    @SuppressLint("LogNotTimber")
    public static void logLong(Object tag, Object message) {
        if (!enabled) {
            return;
        }

        // Chunk size shrinks as the tag grows, and tag must be non-null here. With a 5-character
        // tag each entry holds 1996 characters, so a 4000-character message prints as 1996, 1996
        // and then 8 characters.
        int debugLogEntryLimit = 2001 - tag.toString().length();
        while (message.toString().length() > debugLogEntryLimit) {
            String entry = message.toString().substring(0, debugLogEntryLimit);

            Log.d(TAG + "-" + tag, entry);

            message = message.toString().substring(debugLogEntryLimit);
        }
        if (enabled) {
            Log.d(TAG + "-" + tag, message + "");
        }
    }

    @SuppressLint("LogNotTimber")
    public AppLogUtil() {
        // Any exception while checking the file leaves logging disabled.
        try {
            String path = externalStoragePath + "/yxFan/yxFan.flag";
            File file = new File(path);
            if (file.exists()) {
                enabled = true;
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            enabled = false;
            Log.e(TAG, "日志文件异常");
        }

    }

    public static boolean isEnabled() {
        return enabled;
    }
}
