/*
 * Keeps a download progress button in step with one download entity. bind or bindWithOptions
 * stores the entity, copies offset, total and status from the stored task with the same game id,
 * restyles the button, attaches a click listener and starts observing that game's LiveData. Each
 * LiveData update looks up a task by url or game id, and when its game id matches the bound
 * entity, syncProgress copies the progress in and refreshes. Attaching to a window registers a
 * lifecycle observer that rechecks status on resume. Detaching removes that observer, the LiveData
 * observer and all listeners.
 */
package com.dalsalor.zero.main.download;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.common.view.download.DownloadProgressButton;
import com.dalsalor.zero.bean.download.DownloadBean;
import com.dalsalor.zero.utils.AppUtils;
import com.dalsalor.zero.utils.FileUtils;
import com.dalsalor.zero.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.DownloadActionCallback;

public class DownloadButton extends DownloadProgressButton {

    /**
     * Bound entity, held by reference: refreshEntity and syncProgress mutate it in place, so the
     * caller's object sees the same changes.
     */
    public DownloadEntity entity;
    public DownloadButtonStyler styler;
    // 默认回调不做任何处理
    public DownloadActionCallback actionCallback = DownloadButton::handleAction;
    public int index;
    public Context context;
    /**
     * Statuses that refreshEntity sets back to 0 when no stored task exists for the game; filled
     * once by initButton.
     */
    public List<Integer> resettableStatuses = new ArrayList<>();
    public LifecycleOwner lifecycleOwner;
    /**
     * True while downloadObserver is registered on observedLiveData; startObserving reads it so
     * the same LiveData is never registered twice.
     */
    public boolean observing = false;

    // 保存为成员变量，以便分离时移除
    public Observer<DownloadBean> downloadObserver = this::onDownloadBeanChanged;
    // 当前注册了观察者的LiveData
    private LiveData<DownloadBean> observedLiveData;

    /**
     * Matches the DownloadActionCallback signature, so a method reference to it serves as the
     * default actionCallback.
     */
    public static void handleAction(DownloadEntity entity, int index, String source) {

    }

    /**
     * Told about the bound entity on every refresh, and on refreshWithFlags unless
     * fromSpecialTopic is set.
     */
    public interface DownloadEntityListener {
        void onEntityChanged(DownloadEntity entity);
    }

    public List<DownloadEntityListener> listeners = new ArrayList<>();

    public void addListener(DownloadEntityListener listener) {
        listeners.add(listener);
    }

    /**
     * Null entries are skipped, and listeners are called in the order they were added.
     */
    public final void notifyListeners(DownloadEntity entity) {
        if (listeners != null && listeners.size() > 0) {
            for (DownloadEntityListener listener : listeners) {
                if (listener != null) {
                    listener.onEntityChanged(entity);
                }
            }
        }
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the styler and status list exist before any bind.
        initButton(context);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton(context);
    }

    /**
     * 处理下载状态变化的Observer回调
     */
    private void onDownloadBeanChanged(DownloadBean bean) {
        DownloadEntity entity;

        // A non-empty url takes priority as the lookup key; only without one is the game id used.
        if (StringUtils.isNotEmpty(bean.getUrl())) {
            entity = DownloadTaskManager.getInstance(getContext()).findTaskByUrl(bean.getUrl());
        } else {
            entity = DownloadTaskManager.getInstance(getContext()).findTaskByGameId(bean.getPfgameid());
        }

        // Drops updates whose task belongs to a different game than the entity bound now.
        if (entity != null && this.entity != null && this.entity.getGameId() == entity.getGameId()) {
            syncProgress(entity);
        }
    }

    /**
     * Needs a bound entity, because platform id and game id are read from it; type and action type
     * are fixed values.
     */
    public final DownloadBean buildTaskBean() {
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setType(4);
        downloadBean.setPlatformid(entity.getPlatformId());
        downloadBean.setPfgameid(entity.getGameId());
        downloadBean.setActionType(1);
        return downloadBean;
    }

    /**
     * The context becomes the lifecycle owner only when it implements LifecycleOwner; otherwise
     * setmLifecycleOwner must supply one before attach.
     */
    public final void initButton(Context context) {
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) context;
        }
        
        this.context = context;

        styler = new DownloadButtonStyler(context);

        resettableStatuses.add(7);
        resettableStatuses.add(2);
        resettableStatuses.add(1);
        resettableStatuses.add(11);
        resettableStatuses.add(2);
    }

    /**
     * Merges the stored task for the entity's game id into originEntity. With a stored task, every
     * listed field is overwritten, except the key, which is kept when already set. Without one,
     * offset and total become 0, and status becomes 3 if the package passes isPackageValid.
     */
    public void refreshEntity(DownloadEntity originEntity) {
        DownloadEntity downLoadEntity = DownloadTaskManager.getInstance(context)
                .findTaskByGameId(originEntity.getGameId());

        if (downLoadEntity != null) {
            originEntity.setUrl(downLoadEntity.getUrl());

            originEntity.setTotal(downLoadEntity.getTotal());

            originEntity.setStatus(downLoadEntity.getStatus());

            if (StringUtils.isEmpty(originEntity.getKey())) {
                originEntity.setKey(downLoadEntity.getKey());
            }

            originEntity.setPath(downLoadEntity.getPath());

            originEntity.setOffset(downLoadEntity.getOffset());

            originEntity.setGameId(downLoadEntity.getGameId());

            originEntity.setPlatformId(downLoadEntity.getPlatformId());

            originEntity.setPackageName(downLoadEntity.getPackageName());

            originEntity.setProgress(downLoadEntity.getProgress());

            originEntity.setMd5(downLoadEntity.getMd5());

        } else {

            if (StringUtils.isNotEmpty(originEntity.getPackageName())) {
                boolean isApkInstalled = DownloadTaskManager.isPackageValid(context, originEntity.getPackageName());

                if (isApkInstalled) {
                    originEntity.setTotal(0);
                    originEntity.setOffset(0);
                    originEntity.setStatus(3);
                    return;
                }
            }

            originEntity.setTotal(0);
            originEntity.setOffset(0);

            // Example: with no stored task, status 7 becomes 0, while a status not in the list
            // keeps its value with zero progress.
            if (resettableStatuses.contains(originEntity.getStatus())) {
                originEntity.setStatus(0);
            }
        }
    }

    /**
     * Tasks for another game are ignored. The refresh that follows rereads the stored task by game
     * id, so stored values win whenever one exists.
     */
    public void syncProgress(DownloadEntity downLoadEntity) {
        if (entity != null && downLoadEntity.getGameId() == entity.getGameId()) {

            entity.setOffset(downLoadEntity.getOffset());
            entity.setTotal(downLoadEntity.getTotal());
            entity.setStatus(downLoadEntity.getStatus());

            refresh();

        }
    }

    /**
     * Does nothing until an entity is bound. If the button was watching another game's LiveData,
     * that registration is removed first, so a rebound button follows the new game. observeForever
     * ignores lifecycle state, which is why onDetachedFromWindow removes it by hand.
     */
    public final void startObserving() {
        if (entity != null) {
            LiveData<DownloadBean> liveData = DownloadManager.getInstance().getGameLiveData(entity.getGameId());
            if (observing && observedLiveData != liveData) {
                observedLiveData.removeObserver(downloadObserver);
                observing = false;
            }
            if (!observing) {
                observing = true;
                observedLiveData = liveData;
                liveData.observeForever(downloadObserver);
            }
        }
    }

    /**
     * 重置按钮的状态
     */
    public  void refreshStatus(){

        if(entity == null){
            return;
        }

        // Only status 3 is rechecked. When the package is no longer installed, the task and file
        // are deleted and status drops to 0 with a redraw. With no package name, status becomes 0
        // without a redraw.
        if (entity.getStatus() == 3) {

            if (!StringUtils.isEmpty(entity.getPackageName())) {
                boolean isApkInstalled = DownloadTaskManager.isApkInstalled(context,
                        entity.getPackageName());

                if (isApkInstalled) {
                    entity.setStatus(3);
                } else {
                    deleteTask();
                    entity.setStatus(0);
                    refresh();
                }

            } else {
                entity.setStatus(0);
            }
        }
    }

    /**
     * Removes the task from the controller when present, cancels it by url and deletes the file at
     * the entity's path.
     */
    public final void deleteTask() {
        String path = "";
        if (entity != null) {

            path = entity.getPath();

            if (DownloadController.getInstance(AppUtils.getApplication()).hasTask(entity.getUrl())) {
                DownloadController.getInstance(AppUtils.getApplication()).removeTask(entity.getUrl());
            }

            DownloadController.getInstance(AppUtils.getApplication()).cancelTask(entity.getUrl());

            if (!StringUtils.isEmpty(entity.getPath())) {

                File file = new File(entity.getPath());

                if (file.exists()) {
                    file.delete();
                }
            }

            // buildTaskBean needs the entity, which this branch guarantees is non-null.
            DownloadManager.getInstance().dispatchDownload(buildTaskBean());
        }

        FileUtils.deleteFile(path);
    }

    /**
     * Fields are set before refresh, so the new click listener carries this callback and index.
     * Observation starts last, for the new game id. downloadEntity must be non-null, because its
     * game id is read at once.
     */
    public void bind(DownloadEntity downloadEntity, int index, DownloadActionCallback actionCallback) {

        this.actionCallback = actionCallback;
        this.index = index;
        this.entity = downloadEntity;
        DownloadEntity downloadEntity1 = DownloadTaskManager.getInstance(context).findTaskByGameId(entity.getGameId());
        if (downloadEntity1 != null) {
            entity.setOffset(downloadEntity1.getOffset());
            entity.setTotal(downloadEntity1.getTotal());
            entity.setStatus(downloadEntity1.getStatus());
        }

        refresh();

        // 开始观察
        startObserving();
    }

    /**
     * Works like bind, but passes isGame to the styler before styling. It uses refreshWithFlags,
     * so isCollection reaches the click listener and fromSpecialTopic suppresses listener
     * notification.
     */
    public void bindWithOptions(DownloadEntity downloadEntity, int index, boolean isGame, boolean isCollection, boolean fromSpecialTopic, DownloadActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        this.index = index;
        this.entity = downloadEntity;
        DownloadEntity downloadEntity1 = DownloadTaskManager.getInstance(context).findTaskByGameId(entity.getGameId());
        if (downloadEntity1 != null) {
            entity.setOffset(downloadEntity1.getOffset());
            entity.setTotal(downloadEntity1.getTotal());
            entity.setStatus(downloadEntity1.getStatus());
        }

        if(styler != null) {
            styler.setLaunchGameType(isGame);
        }

        refreshWithFlags(isGame, isCollection, fromSpecialTopic);
        
        // 开始观察
        startObserving();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a lifecycle owner, neither the resume check nor observation starts here; bind
        // still starts observation on its own.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
            // 开始观察下载状态变化
            startObserving();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }

        // 停止并清理观察者
        if (observedLiveData != null) {
            // Clearing the flag lets the next attach or bind register the observer again.
            observing = false;
            observedLiveData.removeObserver(downloadObserver);
            observedLiveData = null;
        }

        if (listeners != null) {
            // Listeners are dropped on detach, so owners must add them again after the button is
            // reattached.
            listeners.clear();
        }
    }

    /**
     * Rechecks the status each time the owner reaches the resumed state.
     */
    public DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            refreshStatus();
        }
    };

    /**
     * The entity is merged first, so listeners and the styler see stored values. A fresh click
     * listener is made on each call, so it holds the current entity, callback and index.
     */
    public void refresh() {

        if (entity == null) {
            return;
        }

        refreshEntity(entity);

        notifyListeners(entity);

        styler.style(this, entity, ADownloadAdapter.Position.DEFAULT, "");

        setOnClickListener(new DownloadClickListener(context,
                entity,
                this.actionCallback,
                index,
                null,
                ADownloadAdapter.Position.DEFAULT));
    }
    
    /**
     * 刷新按钮状态，支持设置其他参数
     */
    public void refreshWithFlags(boolean isGame, boolean isCollection, boolean fromSpecialTopic) {

        if (entity == null) {
            return;
        }

        refreshEntity(entity);


        if (!fromSpecialTopic) {
            notifyListeners(entity);
        }

        styler.style(this, entity, ADownloadAdapter.Position.DEFAULT, "");

        setOnClickListener(new DownloadClickListener(context,
                entity,
                this.actionCallback,
                index,
                null,
                ADownloadAdapter.Position.DEFAULT,
                isCollection));
    }
    
    /**
     * 将参数传递给styler
     */
    public void setLaunchGameType(boolean isGame) {
        if(styler != null) {
            styler.setLaunchGameType(isGame);
        }
    }

    /**
     * Replaces the owner taken from the context; it takes effect on the next attach, where the
     * lifecycle observer is registered.
     */
    public void setmLifecycleOwner(LifecycleOwner mLifecycleOwner) {
        this.lifecycleOwner = mLifecycleOwner;
    }
}
