/*
 * Base RecyclerView adapter for download lists whose items are DownloadEntity objects. On
 * construction every entity is synced with the record DownloadTaskManager holds for the same game
 * id, so items start from that record's url, size, path, progress and status. Entities with no
 * record get their counters zeroed and some statuses reset to 0. Subclasses bind each item through
 * updateGameStatus.
 */
package com.dalsalor.zero.main.download;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import callback.DownloadActionCallback;

/**
 * <p>
 * Class description: 下载列表 Adapter 基类
 * </p>
 */
public abstract class ADownloadAdapter<T extends RecyclerView.ViewHolder, B extends DownloadEntity> extends RecyclerView.Adapter<T> implements DownloadActionCallback {
    public Context context;
    public List<B> entities;

    public List<Integer> statuses = new ArrayList<>();

    public List<B> getEntities() {
        return entities;
    }

    public ADownloadAdapter(Context context, List<B> entities) {
        new WeakHashMap<>();
        this.context = context;
        this.entities = entities;
        // initStatuses must run before the loop, because refreshEntity checks each entity's status
        // against this list.
        initStatuses();
        for (B entity : entities) {
            refreshEntity(entity);
        }
    }

    public enum Position {
        HOME, MY_GAME, GAME_INFO, GAME_INFO_AC, DEFAULT
    }

    public final void initStatuses() {
        statuses.add(7);
        statuses.add(2);
        statuses.add(1);
        statuses.add(11);
        statuses.add(2);
        new DownloadButtonStyler(context);
    }


    /**
     * 跟 {@link DownloadTaskManager} 对齐载入
     *
     * @param entity 待同步的下载实体
     */
    public void refreshEntity(DownloadEntity entity) {
        DownloadEntity cached = DownloadTaskManager.getInstance(context).findTaskByGameId(entity.getGameId());
        if (cached != null) {
            entity.setUrl(cached.getUrl());
            entity.setTotal(cached.getTotal());
            entity.setStatus(cached.getStatus());
            // A key already on the entity is kept; only an empty one is taken from the cached
            // task.
            if (StringUtils.isEmpty(entity.getKey())) {
                entity.setKey(cached.getKey());
            }
            entity.setPath(cached.getPath());
            entity.setOffset(cached.getOffset());
            entity.setGameId(cached.getGameId());
            entity.setPlatformId(cached.getPlatformId());
            entity.setPackageName(cached.getPackageName());
            entity.setProgress(cached.getProgress());
            entity.setMd5(cached.getMd5());
        } else {
            // With no task on record, total and offset become 0 and a status of 7, 2, 1 or 11
            // falls back to 0; e.g. an entity with status 2 and no task ends with status 0, while
            // status 4 stays 4.
            entity.setTotal(0L);
            entity.setOffset(0L);
            if (statuses.contains(entity.getStatus())) {
                entity.setStatus(0);
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param entity data
     */
    abstract public void updateGameStatus(B entity);

    public int defaultViewType(int position) {
        return 0;
    }
}
