package com.dalsalor.zero.main.download;

import android.content.Context;

import com.dalsalor.common.db.dao.DownloadDao;
import com.dalsalor.common.db.db.DownloadDataBase;
import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.utils.StringUtils;

import java.io.File;

import q6.l_2;
import q6.q_2;

/**
 * Each method only builds the operation. The dao call runs in subscribeActual, once per
 * subscription.
 */
public class DownloadTaskRepository {

    public DownloadDao dao;


    public DownloadTaskRepository(Context context) {

        dao = DownloadDataBase.getInstance(context).getDownloadTaskDao();
    }


    public l_2<Integer> insertEntity(DownloadEntity entity) {
        return new l_2<Integer>() {
            @Override
            public void subscribeActual(q_2<? super Integer> observer) {
                dao.insert(entity);
                // Emits 1 whatever dao.insert returns.
                observer.onNext(1);
                observer.onComplete();
            }
        };
    }

    public l_2<DownloadEntity> updateEntity(DownloadEntity entity) {
        return new l_2<DownloadEntity>() {
            @Override
            public void subscribeActual(q_2<? super DownloadEntity> observer) {
                dao.update(entity);
                // Emits the same entity instance that was passed to update.
                observer.onNext(entity);
                observer.onComplete();
            }
        };
    }

    public l_2<Boolean> deleteEntity(final DownloadEntity entity) {
        return new l_2<Boolean>() {
            @Override
            public void subscribeActual(q_2<? super Boolean> observer) {

                // The file is removed before the row, so the file is already gone if dao.delete
                // then throws.
                if (!StringUtils.isEmpty(entity.getPath())) {

                    File file = new File(entity.getPath());

                    if (file.exists()) {
                        file.delete();
                    }
                }
                dao.delete(entity);
                observer.onNext(true);
                observer.onComplete();
            }
        };
    }

}
