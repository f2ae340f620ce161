/*
 * Wraps insert, update and delete of download entities on the DownloadDao from the
 * DownloadDataBase instance into RxJava Observables that each emit one value.
 */
package com.dalsalor.zero.main.download;

import android.content.Context;

import com.dalsalor.common.db.dao.DownloadDao;
import com.dalsalor.common.db.db.DownloadDataBase;
import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.utils.StringUtils;

import java.io.File;

import io.reactivex.Observable;

/**
 * Each method only builds the operation. The dao call runs once per subscription, and its
 * failure reaches the subscriber's onError.
 */
public class DownloadTaskRepository {

    public DownloadDao dao;


    public DownloadTaskRepository(Context context) {

        dao = DownloadDataBase.getInstance(context).getDownloadTaskDao();
    }


    /**
     * Emits 1 once the insert returns.
     */
    public Observable<Integer> insertEntity(DownloadEntity entity) {
        return Observable.fromCallable(() -> {
            dao.insert(entity);
            return 1;
        });
    }

    /**
     * Emits the same entity object that was passed in, after the update.
     */
    public Observable<DownloadEntity> updateEntity(DownloadEntity entity) {
        return Observable.fromCallable(() -> {
            dao.update(entity);
            return entity;
        });
    }

    /**
     * Deletes the file at the entity's path, if one is set, before removing the row; the row is
     * removed whether or not the file existed.
     */
    public Observable<Boolean> deleteEntity(final DownloadEntity entity) {
        return Observable.fromCallable(() -> {

            if (!StringUtils.isEmpty(entity.getPath())) {

                File file = new File(entity.getPath());

                if (file.exists()) {
                    file.delete();
                }
            }
            dao.delete(entity);
            return true;
        });
    }

}
