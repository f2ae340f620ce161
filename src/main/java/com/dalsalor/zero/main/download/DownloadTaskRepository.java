package com.dalsalor.zero.main.download;

import android.content.Context;

import com.dalsalor.common.db.dao.DownloadDao;
import com.dalsalor.common.db.db.DownloadDataBase;
import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.utils.StringUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Each method only builds the operation. The dao call runs in subscribeActual, once per
 * subscription.
 */
public class DownloadTaskRepository {

    public DownloadDao dao;


    public DownloadTaskRepository(Context context) {

        dao = DownloadDataBase.getInstance(context).getDownloadTaskDao();
    }


    public Observable<Integer> insertEntity(DownloadEntity entity) {
        return new Observable<Integer>() {
            @Override
            public void subscribeActual(Observer<? super Integer> observer) {
                observer.onSubscribe(Disposables.empty());
                try {
                    dao.insert(entity);
                } catch (Throwable e) {
                    observer.onError(e);
                    return;
                }
                // Emits 1 whatever dao.insert returns.
                observer.onNext(1);
                observer.onComplete();
            }
        };
    }

    public Observable<DownloadEntity> updateEntity(DownloadEntity entity) {
        return new Observable<DownloadEntity>() {
            @Override
            public void subscribeActual(Observer<? super DownloadEntity> observer) {
                observer.onSubscribe(Disposables.empty());
                try {
                    dao.update(entity);
                } catch (Throwable e) {
                    observer.onError(e);
                    return;
                }
                // Emits the same entity instance that was passed to update.
                observer.onNext(entity);
                observer.onComplete();
            }
        };
    }

    public Observable<Boolean> deleteEntity(final DownloadEntity entity) {
        return new Observable<Boolean>() {
            @Override
            public void subscribeActual(Observer<? super Boolean> observer) {
                observer.onSubscribe(Disposables.empty());

                // The file is removed before the row, so the file is already gone if dao.delete
                // then throws.
                if (!StringUtils.isEmpty(entity.getPath())) {

                    File file = new File(entity.getPath());

                    if (file.exists()) {
                        file.delete();
                    }
                }
                try {
                    dao.delete(entity);
                } catch (Throwable e) {
                    observer.onError(e);
                    return;
                }
                observer.onNext(true);
                observer.onComplete();
            }
        };
    }

}
