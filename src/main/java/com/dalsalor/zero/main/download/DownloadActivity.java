/*
 * Lists download tasks that are not finished and lets a long press delete one. The list is rebuilt
 * from DownloadTaskManager by the DownloadViewModel downloads observed in onCreate and reloaded on
 * each resume, by DownloadManager events with action type 1, and by the refresh_download EventBus
 * tag. Deleting pauses and removes the task in DownloadController, deletes its file, and
 * dispatches a DownloadBean with action type 1 through DownloadManager. The delete popup dims the
 * window while open and restores full alpha when dismissed.
 */
package com.dalsalor.zero.main.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.common.utils.GGSMD;
import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.base.BaseBindingActivity;
import com.dalsalor.zero.bean.download.DownloadBean;
import com.dalsalor.zero.utils.AppInstallUtils;
import com.dalsalor.zero.utils.AppLogUtil;
import com.dalsalor.zero.utils.AppUtils;
import com.dalsalor.zero.utils.DisplayUtils;
import com.dalsalor.zero.utils.FileUtils;
import com.dalsalor.zero.utils.NetworkUtils;
import com.dalsalor.zero.utils.ScreenUtils;
import com.dalsalor.zero.utils.StringUtils;
import com.dalsalor.zero.utils.ToastUtils;
import com.dalsalor.zerohly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.viewmodel.DownloadViewModel;
import adapter.DownloadListAdapter;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import com.dalsalor.zerohly.databinding.ActivityDownloadBinding;

/**
 * 下载中心列表页
 * <p>显示未完成的下载任务，支持长按删除</p>
 */
public class DownloadActivity extends BaseBindingActivity<ActivityDownloadBinding> implements DownloadListAdapter.ItemActionListener {

    public DownloadViewModel viewModel;
    public DownloadListAdapter adapter;

    private void onDownloadEvent(DownloadBean event) {
        // Only action type 1 reloads the list; any other event type is ignored here.
        if (event.getActionType() == 1) {
            loadDownloadingList();
        }
    }

    /**
     * 卸载选项点击回调
     *
     * @param position 长按条目的下标
     * @param v        被点击的卸载按钮视图
     */
    private void onUninstallClicked(int position, View v) {
        // The position was captured at long-press time, so it is checked against the current data
        // size in case the list has shrunk since.
        if (position >= adapter.getData().size()) {
            return;
        }
        deleteDownload(adapter.getData().get(position).getGameId(), true);
        popupWindow.dismiss();
    }

    /**
     * 跳转下载中心页
     * <p>无网络时弹 Toast 提示，不跳转</p>
     *
     * @param activity 来源 Activity
     */
    public static void jump(Activity activity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, BTApp.getContext().getString(R.string.please_check_network_status));
            return;
        }
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    /**
     * 恢复窗口透明度（弹窗关闭时调用）
     */
    private void restoreWindowAlpha() {
        // Any exception from resetting the alpha is logged instead of being thrown out of the
        // dismiss listener.
        try {
            AppInstallUtils.setWindowAlpha(DownloadActivity.this, 1.0f);
        } catch (Exception e) {
            AppLogUtil.logError("","e:"+e.getMessage());
        }
    }

    /**
     * Builds the notice sent after a delete: type 4, action type 1, with the task's platform id
     * and game id.
     */
    public final DownloadBean toDownloadBean(DownloadEntity entity) {
        DownloadBean bean = new DownloadBean();
        bean.setType(4);
        bean.setPlatformid(entity.getPlatformId());
        bean.setPfgameid(entity.getGameId());
        bean.setActionType(1);
        return bean;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewProperty() {
        adapter = new DownloadListAdapter(this, this);

        // 关闭条目变更动画
        ((SimpleItemAnimator) getBinding().recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);

    }

    public final void observeDownloadEvents() {
        // Observed with the activity as lifecycle owner, so delivery stops once the activity is
        // destroyed.
        DownloadManager.getInstance().getDownloadLiveData().observe(this, this::onDownloadEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        viewModel.getDownloads().observe(this, this::onDownloadListChanged);

        observeDownloadEvents();
    }

    /** 长按弹窗 */
    public PopupWindow popupWindow;
    @Override
    public void onLongClick(View view, int postion) {
        View popUninstall = LayoutInflater.from(DownloadActivity.this).inflate(R.layout.pop_uninstall, null);
        // The popup is focusable, and with the background drawable and outside-touch flag a tap
        // outside closes it, which runs restoreWindowAlpha.
        popupWindow = new PopupWindow(popUninstall, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvUninstall = popUninstall.findViewById(R.id.tv_uninstall);

        tvUninstall.setOnClickListener(v->onUninstallClicked(postion, v));

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        // 显示弹窗时需设置背景透明度
        AppInstallUtils.setWindowAlpha(DownloadActivity.this, 0.5f);

        // Items whose top edge is at or below half the screen height get the popup above them: the
        // offset moves it up by the item height plus dp_51, and the down-pointing background is
        // used. Example: on a 2000 px screen an item at y 1200 opens upward, one at y 600 below.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y_offset = 0;
        if (location[1] >= DisplayUtils.getScreenHeight(view.getContext()) / 2) {
            y_offset = -(view.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dp_51));
            //切换背景
            View tv_uninstall = popUninstall.findViewById(R.id.tv_uninstall);
            if (tv_uninstall != null) {
                tv_uninstall.setBackgroundResource(R.drawable.icon_my_game_delete_down);
            }
        }

        // The horizontal offset is half the screen width minus 64 times the integer part of the
        // density; with width 1080 and density 3 that is 540 - 192 = 348 px.
        popupWindow.showAsDropDown(view, ScreenUtils.getScreenWidth(this) / 2 - (int) getResources().getDisplayMetrics().density * 64, y_offset, Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null){
            viewModel.loadDownloads(this);
        }

        GGSMD.downloadCenterPageViewCount();
    }

    public void onItemClick(View view, int postion) {

    }

    public final void loadDownloadingList() {
        // Reads unfinished tasks straight from DownloadTaskManager; unlike onDownloadListChanged
        // it neither cleans up tasks nor hides the loading view.
        List<DownloadEntity> entities = DownloadTaskManager.getInstance(this).getUnfinishedTasks();
        adapter.setData(entities);

        if (entities.size() == 0) {
            showEmptyView(getString(R.string.no_downloading), getDrawable(R.drawable.bg_empty));
        }
    }

    /**
     * 删除下载条目
     * <p>删除任务记录及本地文件，并通知下载管理器</p>
     *
     * @param platformGameId 平台游戏ID
     * @param needToast      是否显示"删除成功" Toast
     */
    public final void deleteDownload(int platformGameId, boolean needToast) {
        // Work happens only when a task exists for this game id: an active download is paused
        // before the controller deletes it, then the file at the task path is removed if present.
        DownloadEntity task = DownloadTaskManager.getInstance(this).findTaskByGameId(platformGameId);
        String filePath = "";
        if (task != null) {
            filePath = task.getPath();
            if (DownloadController.getInstance(AppUtils.getApplication()).isDownloading(task.getUrl())) {
                DownloadController.getInstance(AppUtils.getApplication()).pause(task.getUrl());
            }

            DownloadController.getInstance(AppUtils.getApplication()).delete(task.getUrl());

            if (!StringUtils.isEmpty(task.getPath())) {
                File file = new File(task.getPath());

                if (file.exists()) {
                    file.delete();
                }
            }

            // needToast is true for a user-chosen delete and false for the silent clean-up in
            // onDownloadListChanged.
            if (needToast) {
                showToast(getString(R.string.removed_successfully));
            }

            // 通知下载管理器
            DownloadBean downloadBean = toDownloadBean(task);
            // The bean carries action type 1, the same type onDownloadEvent reacts to by reloading
            // the list.
            DownloadManager.getInstance().dispatchDownload(downloadBean);
        }

        FileUtils.deleteFile(filePath);
    }

    /**
     * 下载列表变化回调：筛出未完成的任务，其余任务在未填包名或已安装时清理
     *
     * @param entities 原始下载任务列表
     */
    public final void onDownloadListChanged(List<DownloadEntity> entities) {
        List<DownloadEntity> downloadingList = new ArrayList<>();
        // 待删除的任务
        List<DownloadEntity> needDeleteList = new ArrayList<>();
        // Tasks in status 3, 10, 9, 101 or 0 never appear; among them, those with no package name
        // or an installed package are set to status 0 and queued for deletion. Example: status 3
        // with an installed package is deleted, status 3 with an uninstalled package stays hidden
        // but kept, status 2 is shown.
        for (DownloadEntity entity : DownloadTaskManager.getInstance(this).getTasks()) {
            // 这些状态的任务不进入列表，未填包名或已安装时移入待清理列表
            if (entity.getStatus() == 3 ||
                    entity.getStatus() == 10 ||
                    entity.getStatus() == 9 ||
                    entity.getStatus() == 101 ||
                    entity.getStatus() == 0
            ) {
                if (StringUtils.isEmpty(entity.getPackageName()) || DownloadTaskManager.isApkInstalled(this, entity.getPackageName())) {
                    entity.setStatus(0);
                    needDeleteList.add(entity);
                }
            } else {
                downloadingList.add(entity);
            }
        }

        // The list is shown before the queued tasks are deleted, and the empty view appears only
        // when nothing is left to show.
        adapter.setData(downloadingList);

        if (downloadingList.size() == 0) {
            showEmptyView(getString(R.string.no_downloading), getDrawable(R.drawable.bg_empty));
        }else {
            hideLoadingView();
        }

        for (DownloadEntity entity : needDeleteList) {
            // These deletions show no toast, but each one still dispatches a DownloadBean through
            // DownloadManager.
            deleteDownload(entity.getGameId(), false);
        }
    }

    /**
     * 下载任务刷新（通过 EventBus 通知）
     *
     * @param msg 刷新标识
     */
    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_download")
    public void refreshDownload(String msg) {
        // Delivered on the main thread for the refresh_download tag; the message content is not
        // read.
        loadDownloadingList();
    }

    @NotNull
    @Override
    public ActivityDownloadBinding createBinding() {
        return ActivityDownloadBinding.inflate(getLayoutInflater());
    }
}
