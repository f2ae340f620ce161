/*
 * Sets an activity window's status bar color, translucency and icon darkness across API levels.
 * From Android M it uses the light-status-bar visibility flag. Below that it falls back to vendor
 * window extensions reached by reflection, which return false when the device lacks the fields or
 * method. Colors go to Window.setStatusBarColor, or to LollipopStatusBarUtils or
 * KitKatStatusBarUtils by API level. Several methods replace the decor view's whole system UI
 * visibility instead of adding to it, so the order of calls decides which flags survive.
 */
package com.dalsalor.zero.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import app.device.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Reads a flag bit from a hidden static field of LayoutParams, then sets or clears that bit in
     * a hidden per-window flags field. Returns true only if every reflective step succeeded; any
     * missing field yields false.
     */
    public static boolean setMeizuDarkIcon(Activity activity, boolean isDark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) is valid because the bit field is static.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Pushes the changed params back so the window applies them.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets MIUI dark icons through the vendor setExtraFlags(value, mask). The window flags and
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR are applied first on every device, whatever isDark is. The
     * visibility flags set before are kept.
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        boolean result = false;
        try {
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags(value, mask) changes only the bits in mask: passing darkModeFlag sets
            // the dark bit, passing 0 clears it, and other extra flags stay as they were.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (isDark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置透明状态栏
     */
    public static void setTranslucentStatus(Activity activity, boolean isDark) {
        // A null activity or window makes this a silent no-op.
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The light-status-bar flag exists only from API 23, so below M a dark request
            // contributes 0.
            int visibility = isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            // Layout fullscreen plus stable lets content draw under the bar with insets that do
            // not jump; the result replaces any earlier visibility flags.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(visibility);
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // hence the flag comes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 设置透明状态栏
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }

    /**
     * Overwrites all padding of the content frame: left, right and bottom become 0.
     */
    public static void setTopPadding(Activity activity, int paddingValue) {
        ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).setPadding(0, paddingValue, 0, 0);
    }

    /**
     * Below KitKat nothing is changed.
     */
    public static void applyStatusBarColorCompat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarUtils.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBarUtils.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * Build.VERSION.SDK_INT = 6.0以上 白底黑字，以下半透明阴影白底黑字
     */
    public static void setStatusBarColorFallback(Activity activity, int statusColor) {
        // Below KitKat nothing happens. From M the whole visibility is replaced by the light flag
        // alone, which drops any fullscreen layout flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //白底黑字
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.getWindow().setStatusBarColor(statusColor);//设置顶部颜色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//将状态栏设置成黑色字体的模式
                ViewGroup mContentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                View mChildView = mContentView.getChildAt(0);
                if (mChildView != null) {
                    // 注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 预留出系统 View 的空间.
                    mChildView.setFitsSystemWindows(true);
                    // Re-dispatches insets so the changed fitsSystemWindows applies to a view that
                    // is already attached.
                    ViewCompat.requestApplyInsets(mChildView);
                }
            } else {
                // The || short-circuits: if the first vendor call succeeds the second is not
                // tried. The color is applied only when one of them succeeds, and the first call
                // changes window flags even when it fails.
                if (setMiuiDarkIcon(activity, true) || setMeizuDarkIcon(activity, true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.getWindow().setStatusBarColor(statusColor);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        applyStatusBarColorCompat(activity, statusColor);
                    }
                }
            }
        }
    }

    /**
     * From M, the visibility is replaced by LAYOUT_STABLE alone, which clears any light-status-bar
     * flag so the icons turn light.
     */
    public static void setStatusBarColorLegacy(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(statusColor);//设置顶部颜色
            ViewGroup mContentView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // 注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 预留出系统 View 的空间.
                mChildView.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(mChildView);
            }
        } else {
            // Below M the vendor calls request light icons, and the color is applied whether or
            // not they succeed.
            if (setMiuiDarkIcon(activity, false) || setMeizuDarkIcon(activity, false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusColor);
                } else {
                    applyStatusBarColorCompat(activity, statusColor);
                }
            } else {
                applyStatusBarColorCompat(activity, statusColor);
            }
        }
    }

    /**
     * 设置statusbar主题模式
     */
    public static void setStatusBarMode(Activity activity, boolean isBlackTheme, int lastFlag) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both choices are ORed with lastFlag so caller-supplied flags survive, and the result
            // replaces the previous visibility. With lastFlag 0, isBlackTheme true gives 0x2400
            // and false gives 0x100.
            window.getDecorView().setSystemUiVisibility(isBlackTheme ? 0x00002400 | lastFlag : 0x00000100 | lastFlag);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(isBlackTheme ? 0x00000400 | lastFlag : 0x00000100 | lastFlag);
            // MIUI 与 Flyme 另外设置状态栏图标颜色
            if (RomUtils.isMiui()) {
                StatusBarUtils.setMiuiDarkIcon(activity, isBlackTheme);
            } else if (RomUtils.isFlyme()) {
                StatusBarUtils.setMeizuDarkIcon(activity, isBlackTheme);
            }
        }
    }

    /**
     * 默认状态栏透明色
     */
    public static void setStatusBarOverlayDefault(Activity activity) {
        // Uses translucent = false.
        setStatusBarOverlay(activity, false);
    }

    /**
     * 设置状态栏透明色
     */
    public static void setStatusBarOverlay(Activity activity, boolean translucent) {
        // Replaces the whole visibility first, dropping any light-status-bar flag set earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBarUtils.translucentStatusBar(activity, translucent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBarUtils.translucentStatusBar(activity);
        }
    }

}
