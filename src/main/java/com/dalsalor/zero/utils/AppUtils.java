/*
 * Holds process-wide application state and install helpers. init() must run first: it stores the
 * Application, initializes NetworkUtils and registers lifecycleCallbacks. From then on,
 * activityStack holds live activities in creation order, and currentActivity points at the
 * activity most recently created, started or resumed. installDownloadedApk finds the download task
 * for a path, marks it installed, and launches an already-installed app instead of reinstalling
 * it. Otherwise it queues the APK with InstallHelper if the file passes a size check, and reports
 * failures through ReportDownloadHelper. installApkFile builds the system installer intent.
 */
package com.dalsalor.zero.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.main.download.DownloadTaskManager;
import com.dalsalor.zero.main.download.helper.InstallHelper;
import com.dalsalor.zero.main.home.helper.ReportDownloadHelper;
import com.dalsalor.zero.provider.YYFileProvider;
import com.dalsalor.zerohly.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Weak, so holding it does not keep a destroyed activity alive; getCurrentActivity() returns
     * null once it is collected and must not be called before any activity has been recorded.
     */
    public static WeakReference<Activity> currentActivity;
    public static Application application;
    /**
     * Added on create and removed on destroy; getActivityStack() hands out this same list object.
     */
    public static List<Activity> activityStack = new LinkedList<>();

    public static void updateCurrentActivity(Activity activity) {
        setCurrentActivity(activity);
    }

    /**
     * Only create, start, resume and destroy do work; pause, stop and save-state are no-ops.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    public static Application getApplication() {
        // Throws NullPointerException with this message when init() has not run.
        Objects.requireNonNull(application, "u should init first");
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static List<Activity> getActivityStack() {
        return activityStack;
    }

    public static void init(@NonNull Application app) {
        appContext = app;
        application = app;
        NetworkUtils.init(app);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static void setCurrentActivity(final Activity activity) {
        // The reference is replaced only when a different activity arrives, so the repeated
        // started and resumed calls for one activity keep the existing reference; activity must be
        // non-null.
        if (null == currentActivity || !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    public static void installDownloadedApk(String path, Context context, DownloadEntity entity) {
        try {
            AppLogUtil.logLong("", "install==path==" + path);
            File file = new File(path);
            // A matching task is saved as shown-installed before any further check, so that state
            // persists even if the install later fails.
            DownloadEntity task = DownloadTaskManager.getInstance(context).findTaskByPath(path);

            if (null != task) {
                AppLogUtil.logLong("", "install==url==" + task.getUrl());
                task.setShowInstalled(true);
                task.setStatus(2);
                DownloadTaskManager.getInstance(context).saveTask(task);
                // entity must be non-null here. When it lacks a package name, the name is read
                // from the downloaded archive itself.
                if (StringUtils.isEmpty(entity.getPackageName())){
                    PackageManager pm = getApplication().getPackageManager();
                    PackageInfo packInfo = pm.getPackageArchiveInfo(task.getPath(), PackageManager.GET_ACTIVITIES);
                    // An archive that cannot be parsed ends the call with a toast suffixed "-5"
                    // and an error report.
                    if (packInfo == null) {
                        ToastUtils.showToast(context.getApplicationContext(), BTApp.getContext().getString(R.string.file_wrong_please_download_again) + "-5");
                        ReportDownloadHelper.reportError(task.getGameId(), task.getUrl(), BTApp.getContext().getString(R.string.file_wrong_package_name_not_exist, 5), task.getGameName());
                        return;
                    }
                    entity.setPackageName(packInfo.packageName);
                }

                // 已安装则直接打开 (but the app's own package, its update, is installed)
                if (!context.getPackageName().equals(entity.getPackageName()) && AppInstallUtils.isAppInstalled(getApplication().getApplicationContext(), entity.getPackageName())) {
                    AppInstallUtils.launchApp(getApplication().getApplicationContext(), entity.getPackageName());
                    return;
                }
            }
            // Reached when no task matched the path or the package is not yet installed.
            boolean exists = file.exists();
            // The file must be larger than 10 * 1024 = 10240 bytes; a file of exactly 10240 bytes
            // is rejected.
            boolean sizeValid = FileUtils.getFileSize(file) > 10 * 1024;
            if (exists && sizeValid) {
                InstallHelper.getInstance().enqueueInstall(file);
            } else {
                ToastUtils.showToast(context.getApplicationContext(), BTApp.getContext().getString(R.string.file_wrong_please_download_again) + "-6");
                // The report prefers the stored task's data and falls back to the caller's entity.
                DownloadEntity source = null != task ? task : entity;
                if (null != source) {
                    ReportDownloadHelper.reportError(source.getGameId(), source.getUrl(), BTApp.getContext().getString(R.string.file_wrong_packet_parsing_exception, 6) + exists + "  " + sizeValid, source.getGameName());
                }
            }
        } catch (Exception e) {
            // Logged through logLong, which prints only when AppLogUtil logging is enabled.
            AppLogUtil.logLong("", "install22==" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 安装apk文件
     */
    public static void installApkFile(File apkFile) {
        // appContext must be set by init(); FLAG_ACTIVITY_NEW_TASK is required because the
        // activity is started from a non-activity context.
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//添加这一句表示对目标应用临时授权该Uri所代表的文件
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.setDataAndType(YYFileProvider.getFileUri(appContext.getApplicationContext(), apkFile), "application/vnd.android.package-archive");
        } else {
            mIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        appContext.startActivity(mIntent);
    }
}
