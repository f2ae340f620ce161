package com.dalsalor.zero.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalsalor.zero.app.BTApp;

/** The status bar on KitKat, which has no bar colour: a translucent bar over a view of that colour. */
public class KitKatStatusBarUtils {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        translucentStatusBar(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = new View(activity);
        bar.setBackgroundColor(statusColor);
        decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BTApp.getStatusBarHeight(activity)));
    }

    public static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
