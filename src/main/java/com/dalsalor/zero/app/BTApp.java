/*
 * Sets up the app in onCreate: it records the instance and version name, starts foreground
 * counting, then initialises tracking, utilities, downloads and skinning in that order. The
 * ZeroApi is built on the first getHttpServer call as a Retrofit client whose interceptor sends
 * other hosts to the base server and applies per-request timeout headers. ForegroundCallbacks
 * drives resumeStatus.
 */
package com.dalsalor.zero.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalsalor.common.utils.tracker.handler.GrowingIOHandler;
import com.dalsalor.skin.SkinManager;
import com.dalsalor.common.utils.tracker.poster.TrackManager;
import com.dalsalor.zero.main.download.DownloadTaskManager;
import com.dalsalor.zero.utils.AppUtils;
import com.dalsalor.zerohly.R;

import java.util.concurrent.TimeUnit;

import api.ZeroApi;
import app.skin.attr.BackgroundSkinInflater;
import app.skin.attr.SkinInflaterRegistry;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the one ZeroApi of the app and whether the app is in the foreground.
 */
public class BTApp extends Application {

    /**
     * Set in onCreate; before then getInstances returns null and getContext throws
     * NullPointerException.
     */
    private static BTApp instances;

    /** The app's version name. */
    public static String version = "";

    /** 2 turns on the SDK event report of the splash screen. */
    public static int reportType;

    private ZeroApi httpServer;

    /** True while an activity of the app is started (the app is in the foreground). */
    private final MutableLiveData<Boolean> resumeStatus = new MutableLiveData<>(false);

    /**
     * Counts activities between onActivityStarted and onActivityStopped, and is only touched by
     * those main-thread callbacks.
     */
    private int startedActivities;

    public static BTApp getInstances() {
        return instances;
    }

    public static Context getContext() {
        return instances.getApplicationContext();
    }

    public static String getUa() {
        return System.getProperty("http.agent");
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A null versionName leaves the empty string, and a NameNotFoundException leaves
            // version unchanged.
            version = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Registered before the other initialisers, so every activity started afterwards is
        // counted.
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        TrackManager.getInstance().init(new GrowingIOHandler());
        AppUtils.init(this);
        DownloadTaskManager.getInstance(this);
        SkinManager.init(this);
        // Both run in onCreate, before any activity exists, so the first inflated layout already
        // sees the background inflater.
        SkinInflaterRegistry.INSTANCE.registerInflater(new BackgroundSkinInflater());
    }

    public ZeroApi getHttpServer() {
        if (httpServer == null) {
            httpServer = createHttpServer();
        }
        return httpServer;
    }

    public LiveData<Boolean> getResumeStatus() {
        return resumeStatus;
    }

    /** The base URL is the system property zero.base.url if set, else the string api_base_url. */
    private ZeroApi createHttpServer() {
        String base = System.getProperty("zero.base.url");
        // An empty or missing property falls back to the resource string; HttpUrl.get throws on a
        // malformed URL, which makes the first getHttpServer call fail.
        HttpUrl baseUrl = HttpUrl.get(base == null || base.isEmpty() ? getString(R.string.api_base_url) : base);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> sameServer(chain, baseUrl))
                .build();
        // The call adapter subscribes Rx calls on the io scheduler by default.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ZeroApi.class);
    }

    /**
     * Absolute URLs of ZeroApi on another host go to the base URL's server; the timeout headers some
     * requests carry (CONNECT_TIMEOUT, READ_TIMEOUT, WRITE_TIMEOUT in ms) set that request's timeouts.
     */
    private static okhttp3.Response sameServer(Interceptor.Chain chain, HttpUrl baseUrl) throws java.io.IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();
        // Only the host is compared. For a foreign host, the scheme, host and port are replaced by
        // the base's while the path and query stay.
        if (!url.host().equals(baseUrl.host())) {
            builder.url(url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build());
        }
        String connect = request.header("CONNECT_TIMEOUT");
        String read = request.header("READ_TIMEOUT");
        String write = request.header("WRITE_TIMEOUT");
        // Their values were read just above, and the headers are removed so they are never sent to
        // the server.
        builder.removeHeader("CONNECT_TIMEOUT").removeHeader("READ_TIMEOUT").removeHeader("WRITE_TIMEOUT");
        // The values are milliseconds parsed with Integer.parseInt, so a non-numeric header throws
        // NumberFormatException. Each with call returns a new chain, which is why chain is
        // reassigned before proceed.
        if (connect != null) chain = chain.withConnectTimeout(Integer.parseInt(connect), TimeUnit.MILLISECONDS);
        if (read != null) chain = chain.withReadTimeout(Integer.parseInt(read), TimeUnit.MILLISECONDS);
        if (write != null) chain = chain.withWriteTimeout(Integer.parseInt(write), TimeUnit.MILLISECONDS);
        return chain.proceed(builder.build());
    }

    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment: only the step from 0 to 1 sets true, so a second activity starting
            // changes nothing.
            if (startedActivities++ == 0) resumeStatus.setValue(true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement: the value turns false only when the last started activity stops.
            if (--startedActivities == 0) resumeStatus.setValue(false);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
