/*
 * Keeps the in-memory list of download tasks, writes each change to the database through
 * DownloadTaskRepository, and reconciles stored statuses with what is actually installed on the
 * device. The single instance is created lazily. Its constructor starts a thread that reads every
 * stored row and then hands the rows to the main thread, where completed and installed tasks are
 * re-checked and interrupted ones are resubmitted to DownloadController. Download callbacks and UI
 * calls find tasks by URL, game id or key, change them in place, and persist them on the io
 * scheduler. Signing certificates are compared through an MD5 hex digest to check an installed
 * package against a fixed reference package.
 */
package com.dalsalor.zero.main.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsalor.common.db.db.DownloadDataBase;
import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.utils.AppLogUtil;
import com.dalsalor.zero.utils.StringUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

import com.dalsalor.zero.utils.RxSchedulers;

import io.reactivex.functions.Consumer;

public class DownloadTaskManager implements DownloadCallback {
    /**
     * Shared instance, set on the first getInstance call; peekInstance and isPackageValid read it
     * without creating it.
     */
    public static DownloadTaskManager instance;

    public Context context;
    public String tag = DownloadTaskManager.class.getSimpleName();

    //维护的任务列表
    public List<DownloadEntity> tasks = new ArrayList<>();
    /**
     * Asynchronous persistence layer. Every status change below is mirrored through it with
     * updateEntity, insertEntity or deleteEntity.
     */
    public DownloadTaskRepository repository;
    /**
     * Lazily cached MD5 of the reference package's signature, filled by getAppSignature. It stays
     * null until that first call, and becomes "" if the digest could not be made.
     */
    public String appSignature = null;


    /**
     * Creates the instance on the first call, always from BTApp's context, so the task list and
     * the database load are shared by every caller.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(BTApp.getContext());
        }
        return instance;
    }

    /**
     * Returns the instance without creating it, so it can be null before any getInstance call.
     */
    public static DownloadTaskManager peekInstance() {
        return instance;
    }

    /**
     * An empty or null name counts as not installed. Otherwise the package counts as installed
     * only when PackageManager can resolve it.
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // Only the success or NameNotFoundException matters here; the returned PackageInfo is
            // discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            AppLogUtil.getInstance().logError("isApkInstalled:", "true");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogUtil.logError("015741", "没有安装 " + packageName);
            return false;
        }
    }

    /**
     * True only when the package is installed, the reference signature is non-empty, and the
     * package's signature MD5 equals it. The empty check keeps two failed digests ("" and "") from
     * matching. This relies on an existing instance from getInstance.
     */
    public static boolean isPackageValid(Context context, String packageName) {
        return isApkInstalled(context, packageName)
                && StringUtils.isNotEmpty(peekInstance().getAppSignature())
                && TextUtils.equals(peekInstance().getAppSignature(),
                peekInstance().getPackageSignatureMd5(packageName));
    }

    /**
     * Keeps the application context so the long-lived singleton does not hold on to an activity.
     */
    public DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
        repository = new DownloadTaskRepository(this.context);

        // The database read runs off the main thread. loadTasksFromDb then posts the list changes
        // back to the main looper, so tasks may still be empty right after construction.
        new Thread(() -> loadTasksFromDb()).start();
    }

    /**
     * Matches on both platform id and game id and acts only on the first match. Only status 7, the
     * value pauseTask sets, moves back to 1; any other status is just logged.
     */
    public void resumeTask(int platformId, int gameid) {
        for (DownloadEntity task : tasks) {
            if (task.getGameId() == gameid && task.getPlatformId() == platformId) {
                // The status changes only in memory and in the database. Nothing here calls
                // DownloadController, unlike restartPausedTasks.
                if (task.getStatus() == 7) {
                    task.setStatus(1);
                    repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                            observeOn(RxSchedulers.mainThread()).
                            subscribe(new Consumer<DownloadEntity>() {
                                @Override
                                public void accept(DownloadEntity downloadEntity) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                } else {
                    AppLogUtil.logError(tag, "在没有暂停的状态下点了继续 " + task.getStatus());
                }
                break;
            }
        }
    }

    /**
     * 检查任务状态
     */
    public void refreshTaskStatus(int gameid) {
        // Uses the first task with this game id and ignores the platform id. Without a match
        // nothing happens.
        DownloadEntity task = null;
        for (DownloadEntity downloadEntity : tasks) {
            if (downloadEntity.getGameId() == gameid) {
                task = downloadEntity;
                break;
            }
        }
        if (task == null) {
            return;
        }
        int beforeStatus = task.getStatus();
        // A completed task (2) drops back to 0 when it has no package name, or when it is neither
        // installed nor has its file on disk. If the package is installed it becomes 3, and
        // markInstalled also persists 3 for every task with that package name. The 0 changes here
        // stay in memory only.
        if (task.getStatus() == 2) {
            if (StringUtils.isEmpty(task.getPackageName())) {
                //已完成状态，却找不到包名需要重新下载
                task.setStatus(0);
            } else {
                if (isApkInstalled(context, task.getPackageName())) {
                    //已完成状态，却已经安装,显示安装状态
                    task.setStatus(3);
                    notifyTaskChanged(task);
                    markInstalled(task.getPackageName());
                } else {
                    //已完成状态，没有安装，也没有下载文件需要重新下载
                    if (!new File(task.getPath()).exists()) {
                        task.setStatus(0);
                    }
                }
            }
        } else if (task.getStatus() == 3) {
            //已安装，却找不到包，不显示
            if (isApkInstalled(context, task.getPackageName())) {
                task.setStatus(3);
            } else {
                task.setStatus(0);
            }
        }
        // The event is posted with an empty payload and the "refresh_download" tag, and only when
        // the status actually changed. For example, 2 to 3 posts the event, while 3 staying 3 does
        // not.
        if (beforeStatus != task.getStatus()) {
            EventBus.getDefault().post("", "refresh_download");
        }
    }

    public final void notifyTaskChanged(DownloadEntity task) {
    }

    /**
     * Persists the task's current in-memory state. Both callbacks are empty, so the result and any
     * error are ignored; the same pattern repeats in every method below.
     */
    public void saveTask(DownloadEntity task) {
        if (repository != null) {
            repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                    observeOn(RxSchedulers.mainThread()).
                    subscribe(new Consumer<DownloadEntity>() {
                        @Override
                        public void accept(DownloadEntity downloadEntity) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    //下载结束
    @Override
    public void onDownloadFinished(String url, File file) {
        // Every task with this URL moves to status 2 and records the finished file's absolute
        // path.
        for (DownloadEntity task : tasks) {
            if (url.equals(task.getUrl())) {
                // A task already at 3 is left alone, and this returns from the whole method, so
                // later tasks with the same URL are not visited.
                if (task.getStatus() == 3) {
                    return;
                }
                task.setStatus(2);
                task.setPath(file.getAbsolutePath());
                repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                        observeOn(RxSchedulers.mainThread()).
                        subscribe(new Consumer<DownloadEntity>() {
                            @Override
                            public void accept(DownloadEntity downloadEntity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }

    //下载进度更新
    @Override
    public void onDownloadProgress(String url, int status, long offset, long total) {
        // Tasks already completed (2) or installed (3) ignore late progress callbacks, so a stray
        // event cannot pull them back into downloading.
        for (DownloadEntity task : tasks) {
            if (url.equals(task.getUrl())
                    && task.getStatus() != 2
                    && task.getStatus() != 3) {
                // The progress field holds the bytes gained since the previous callback, not a
                // total. For example, a stored offset of 1000 and a new offset of 4096 give a
                // progress of 3096 before the offset is replaced.
                int deltaProgress = (int) (offset - task.getOffset());
                task.setProgress(deltaProgress);
                task.setOffset(offset);
                task.setStatus(status);
                task.setTotal(total);
                task.setStatus(1);
                task.setApkLength(0L);
                repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                        observeOn(RxSchedulers.mainThread()).
                        subscribe(new Consumer<DownloadEntity>() {
                            @Override
                            public void accept(DownloadEntity downloadEntity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }

    /**
     * Deduplicates by game id only. An existing task takes the new status, key and subpack count
     * and is updated in place; otherwise the new task is inserted into the list and the database.
     */
    public void addTask(DownloadEntity task) {
        AppLogUtil.logLong(tag, "addTask pid " + task.getPlatformId() + " pfgameid " + task.getGameId() + " key " + task.getKey() + " status " + task.getStatus());
        for (DownloadEntity downloadEntity : tasks) {
            int gid = downloadEntity.getGameId();
            // The platform id is not compared, so two platforms sharing a game id end up in one
            // entry.
            if (gid == task.getGameId()) {
                downloadEntity.setStatus(task.getStatus());
                AppLogUtil.logLong(tag, "已经存在 新key " + task.getKey() + " 旧key " + downloadEntity.getKey() + " " + downloadEntity.getStatus());
                downloadEntity.setKey(task.getKey());
                downloadEntity.setSubpackTimes(task.getSubpackTimes());
                if (repository != null) {
                    repository.updateEntity(downloadEntity).subscribeOn(RxSchedulers.io()).
                            observeOn(RxSchedulers.mainThread()).
                            subscribe(new Consumer<DownloadEntity>() {
                                @Override
                                public void accept(DownloadEntity downloadEntity) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    return;
                }
            }
        }
        AppLogUtil.logLong(tag, "新增的 " + task.getKey());
        tasks.add(task);

        //排序
        Collections.sort(tasks, new Comparator<DownloadEntity>() {
            @Override
            public int compare(DownloadEntity o1, DownloadEntity o2) {
                // Orders by createTime descending, so the newest task comes first. For example,
                // tasks created at 200 and 100 are ordered 200, 100, and equal times keep their
                // relative order because the sort is stable.
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return -1;
                } else if (o1.getCreateTime() < o2.getCreateTime()) {
                    return 1;
                }
                return 0;
            }
        });
        // A new row is inserted rather than updated, and the insert callback receives an Integer
        // instead of the entity.
        if (repository != null) {
            repository.insertEntity(task).subscribeOn(RxSchedulers.io()).
                    observeOn(RxSchedulers.mainThread()).
                    subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    public List<DownloadEntity> getTasks() {
        return tasks;
    }

    /**
     * Builds a fresh list each call but shares the entity objects with tasks. Statuses 0, 3, 9, 10
     * and 101 are left out, and every other status is kept.
     */
    public List<DownloadEntity> getUnfinishedTasks() {
        List<DownloadEntity> result = new ArrayList<>();
        for (DownloadEntity task : tasks) {
            if (task.getStatus() != 3
                    && task.getStatus() != 10
                    && task.getStatus() != 9
                    && task.getStatus() != 101
                    && task.getStatus() != 0) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Every task at 1 moves to 14 and is persisted. restartPausedTasks resumes exactly these tasks
     * later, which keeps them apart from tasks paused one by one (7).
     */
    public void pauseAllTasks() {
        for (DownloadEntity task : tasks) {
            if (task.getStatus() == 1) {
                task.setStatus(14);
                repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                        observeOn(RxSchedulers.mainThread()).
                        subscribe(new Consumer<DownloadEntity>() {
                            @Override
                            public void accept(DownloadEntity downloadEntity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
        // The controller is stopped after the statuses are saved, so any progress callbacks that
        // arrive afterwards for those tasks can still set them back to 1.
        DownloadController.getInstance(context).stopAll();
    }

    /**
     * Resumes only tasks at 14. Each one is marked 1, resubmitted with its url, key, platform id,
     * game id and md5, and persisted.
     */
    public void restartPausedTasks() {
        for (DownloadEntity task : tasks) {
            if (task.getStatus() == 14) {
                task.setStatus(1);
                DownloadTaskRequest request = new DownloadTaskRequest(task.getUrl(), task.getKey(), task.getPlatformId(), task.getGameId(), task.getMd5());
                DownloadController.getInstance(context).start(request);
                repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                        observeOn(RxSchedulers.mainThread()).
                        subscribe(new Consumer<DownloadEntity>() {
                            @Override
                            public void accept(DownloadEntity downloadEntity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }

    /**
     * A null key returns at once. Otherwise only the first task with an equal key is removed from
     * the list and from the database.
     */
    public void deleteTask(String key) {
        DownloadEntity deletedTask = null;
        AppLogUtil.logLong(tag, "delete pid " + key);
        if (key == null) {
            return;
        }
        // Removal goes through the iterator, because removing from tasks inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<DownloadEntity> it = tasks.iterator();
        while (it.hasNext()) {
            DownloadEntity task = it.next();
            if (key.equals(task.getKey())) {
                //存在
                deletedTask = task;
                it.remove();
                repository.deleteEntity(deletedTask).subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                AppLogUtil.logError(tag, "delete " + aBoolean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                break;
            }
        }
    }

    /**
     * Sets status 15, which the code marks as a failed package merge, on the first task matching
     * both platform id and game id.
     */
    public void markPackFailed(int platformId, int gameId) {
        AppLogUtil.logLong(tag, "packFail " + gameId);
        for (DownloadEntity task : tasks) {
            if (task.getGameId() == gameId && task.getPlatformId() == platformId) {
                //合包失败
                task.setStatus(15);

                        if(repository!=null) {
                repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                        observeOn(RxSchedulers.mainThread()).
                        subscribe(new Consumer<DownloadEntity>() {
                            @Override
                            public void accept(DownloadEntity downloadEntity) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                }
                break;
            }
        }
    }

    /**
     * Overwrites the status of the first task matching both ids with any value the caller
     * supplies, with no check on transitions.
     */
    public void updateTaskStatus(int platformId, int gameId, int status) {
        AppLogUtil.logLong(tag, "packFail " + gameId);
        for (DownloadEntity task : tasks) {
            if (task.getGameId() == gameId && task.getPlatformId() == platformId) {
                task.setStatus(status);

                if (repository != null) {
                    repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                            observeOn(RxSchedulers.mainThread()).
                            subscribe(new Consumer<DownloadEntity>() {
                                @Override
                                public void accept(DownloadEntity downloadEntity) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * Only a task that is downloading (1) and matches both ids is paused to 7. The download itself
     * is not stopped here.
     */
    public void pauseTask(int platformId, int gameId) {
        for (DownloadEntity task : tasks) {
            if (task.getGameId() == gameId && task.getPlatformId() == platformId
                    && task.getStatus() == 1) {
                task.setStatus(7);
                if (repository != null) {
                    repository.updateEntity(task).subscribeOn(RxSchedulers.io()).
                            observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<DownloadEntity>() {
                        @Override
                        public void accept(DownloadEntity downloadEntity) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                } else {
                    AppLogUtil.logError(tag, "在非下载状点击了暂停 " + task.getStatus());
                }
                break;
            }
        }
    }

    /**
     * Returns the lowercase hex MD5 of the package's first signing certificate, 32 characters
     * long. For an unknown package, a missing algorithm or any other exception it returns "".
     */
    public final String getPackageSignatureMd5(String packageName) {
        String signatureStr = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            // Only signatures[0] is hashed, so any further certificates on the package are
            // ignored.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signatures[0].toByteArray());

            StringBuilder hexString = new StringBuilder("");

            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // The mask turns the signed byte into 0..255. A one-digit result is left-padded,
                // so 0x0A becomes "0a" and every byte contributes exactly two characters.
                String temp = Integer.toHexString(digest[i] & 0xFF);
                if (temp.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(temp);
            }
            signatureStr = hexString.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureStr;
    }

    /** The package name of the game's download task when it has one, otherwise fallback (which may be null). */
    public String packageNameOf(int gameId, String fallback) {
        DownloadEntity task = findTaskByGameId(gameId);
        return task != null && StringUtils.isNotEmpty(task.getPackageName()) ? task.getPackageName() : fallback;
    }

    /**
     * Returns the first task with this game id regardless of platform, or null.
     */
    public DownloadEntity findTaskByGameId(int gameid) {
        for (DownloadEntity task : tasks) {
            if (task.getGameId() == gameid) {
                return task;
            }
        }
        return null;
    }

    /**
     * The url argument must be non-null because equals is called on it; tasks with a null URL
     * simply don't match.
     */
    public DownloadEntity findTaskByUrl(String url) {
        for (DownloadEntity task : tasks) {
            if (url.equals(task.getUrl())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Unlike the other finders, a null key is handled and just yields null.
     */
    public DownloadEntity findTaskByKey(String key) {
        for (DownloadEntity task : tasks) {
            if (key != null && key.equals(task.getKey())) {
                return task;
            }
        }
        return null;
    }

    /**
     * As with findTaskByUrl, path must be non-null.
     */
    public DownloadEntity findTaskByPath(String path) {
        for (DownloadEntity task : tasks) {
            if (path.equals(task.getPath())) {
                return task;
            }
        }
        return null;
    }

    /**
     * packageName must be non-null. Only the first match is returned, while markInstalled updates
     * every match.
     */
    public DownloadEntity findTaskByPackageName(String packageName) {
        for (DownloadEntity task : tasks) {
            if (packageName.equals(task.getPackageName())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Computes the reference package's signature digest once and caches it. A failed lookup caches
     * "", so it is not retried.
     */
    public String getAppSignature() {
        if (appSignature == null) {
            appSignature = getPackageSignatureMd5("com.dalsalor.zerodyxdy01");
        }
        return appSignature;
    }

    /**
     * Must run off the main thread, because the DAO read below blocks. All later work is posted to
     * the main looper so that tasks is changed on one thread.
     */
    public final void loadTasksFromDb() {
        List<DownloadEntity> datas = DownloadDataBase.getInstance(context).getDownloadTaskDao().getAllDownloadTask();

        // The rows are read on the calling thread, and the list is changed on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
        tasks.addAll(datas);

        //检查是否已安装
        for (DownloadEntity data : datas) {
            // Rows are already in tasks, so status changes to these shared objects show up in the
            // list, but only markInstalled writes them back.
            if (data.getStatus() == 2) {
                //如果之前存的状态是完成状态，则需要检查是否已经被删除或安装
                if (StringUtils.isEmpty(data.getPath())) {
                    data.setStatus(0);
                } else {
                    // A completed row whose file is gone drops to 0. The install check below still
                    // runs and can raise it to 3.
                    if (!new File(data.getPath()).exists()) {
                        data.setStatus(0);
                    }
                }
                // An installed package wins over a missing file. markInstalled persists 3 for
                // every task with that package name.
                if (!StringUtils.isEmpty(data.getPackageName()) && isApkInstalled(context, data.getPackageName())) {
                    //已经安装了，改变状态
                    data.setStatus(3);
                    notifyTaskChanged(data);
                    markInstalled(data.getPackageName());
                }
            } else if (data.getStatus() == 3) {
                //如果之前存的状态是安装完成状态，则判断是否还存在
                if (StringUtils.isEmpty(data.getPackageName())) {
                    // Stored installed rows without a package name, or whose package is no longer
                    // installed, return to 0 in memory.
                    data.setStatus(0);
                } else {
                    if (isApkInstalled(context, data.getPackageName())) {
                        data.setStatus(3);
                    } else {
                        //卸载了返回初始状态
                        data.setStatus(0);
                    }
                }
            } else if (data.getStatus() == 1
                    || data.getStatus() == 14) {
                //下载中或被暂停的任务，重新提交下载

                DownloadTaskRequest request = new DownloadTaskRequest(data.getUrl(), data.getKey(), data.getPlatformId(), data.getGameId(), data.getMd5());
                // Rows at 1 or 14 are resubmitted unchanged, so a task paused by pauseAllTasks
                // resumes on load while keeping status 14 until progress arrives.
                DownloadController.getInstance(context).start(request);

            } else if ((data.getStatus() == 6 || data.getStatus() == 13)
                    && !StringUtils.isEmpty(data.getUrl())) {
                // Rows at 6 or 13 are resubmitted only when they have a URL to download from.
                DownloadTaskRequest request = new DownloadTaskRequest(data.getUrl(), data.getKey(), data.getPlatformId(), data.getGameId(), data.getMd5());
                DownloadController.getInstance(context).start(request);
            }
        }
        });
    }

    /**
     * Sets 3 on every task with this package name, not just the first, and persists each one.
     * packageName must be non-null.
     */
    public void markInstalled(String packageName) {
        for (DownloadEntity task : tasks) {
            if (packageName.equals(task.getPackageName())) {
                task.setStatus(3);
                if (repository != null) {
                    repository.updateEntity(task).subscribeOn(RxSchedulers.io())
                            .observeOn(RxSchedulers.mainThread()).subscribe(
                            new Consumer<DownloadEntity>() {
                                @Override
                                public void accept(DownloadEntity downloadEntity) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
            }
        }
    }
}
