/*
 * Runs skin loading as one RxJava chain started by loadSkin. The chain reads the stored record and
 * may apply it from cache, then fetches the server's skin info and compares MD5s.
 * handleSkinInfoResponse either acts at once and returns SkinBean.empty(), or returns the server
 * bean, and only that bean leads to a download. The download is saved, MD5-checked, retried, then
 * applied and recorded through RecentSkinStore. An empty path string marks a failed save.
 */
package app.skin

import com.dalsalor.skin.SkinManager
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.skin.SkinBean
import com.dalsalor.zero.bean.skin.SkinRecordBean
import com.dalsalor.zero.main.download.DownloadController
import com.dalsalor.zero.utils.AppLogUtil
import com.dalsalor.zero.utils.FileIOUtils
import com.dalsalor.zero.utils.FileUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import java.io.File

/**
 * 皮肤包加载流程实现类。
 */
object SkinLoader {
    private val TAG: String = SkinLoader::class.java.simpleName

    /**
     * Returns the verified record or SkinRecordBean.empty(), and handleSkinInfoResponse compares
     * its MD5 with the server's.
     */
    fun loadRecentSkin(input: String): SkinRecordBean {
        AppLogUtil.logFormatted(TAG, "获取上一次加载皮肤")
        val recordBean = RecentSkinStore.getRecentRecord()
        if (recordBean == null) {
            AppLogUtil.logFormatted(TAG, "无皮肤包记录, 开始获取皮肤包信息")
            return SkinRecordBean.empty()
        }
        // The cached skin is loaded before the network request is made, so it does not depend on
        // that request succeeding.
        if (recordBean.isLoadSkin()) {
            AppLogUtil.logFormatted(TAG, "加载上一次皮肤, 开始获取皮肤包信息")
            SkinManager.getInstance().loadCachedSkin(recordBean.filePath, recordBean.md5)
        }
        return recordBean
    }

    fun requestSkinInfo(defaultParams: Map<String, Any>, bean: SkinRecordBean): ObservableSource<SkinBean> {
        return BTApp.getInstances().httpServer
            .getSkin(defaultParams)
            .map(createSkinInfoMapper(bean))
    }

    fun downloadSkinIfAvailable(defaultParams: Map<String, Any>, skinBean: SkinBean): ObservableSource<String> {
        // Observable.empty() completes without onNext, so the observer only logs start and end.
        return if (skinBean.isNotEmpty()) {
            downloadSkinFile(skinBean, defaultParams)
        } else {
            Observable.empty()
        }
    }

    fun handleSkinInfoResponse(recordBean: SkinRecordBean, model: BaseDataModel<SkinBean>): SkinBean {
        AppLogUtil.logFormatted(TAG, "请求皮肤包信息接口成功")
        if (!model.isSuccess) {
            AppLogUtil.logFormatted(TAG, "获取皮肤包信息失败")
            return SkinBean.empty()
        }

        val skinBean = model.data
        // An empty content MD5 is treated like missing data: the skin is turned off, and the
        // stored record and its file are removed.
        if (skinBean == null || skinBean.contentMd5.isEmpty()) {
            AppLogUtil.logFormatted(TAG, "皮肤包信息获取为空")
            SkinManager.getInstance().disableSkin()
            RecentSkinStore.clearRecentRecord()
            return SkinBean.empty()
        }

        AppLogUtil.logFormatted(TAG, "皮肤包信息获取成功")

        return when {
            skinBean.isLoadSkin() -> {
                AppLogUtil.logFormatted(TAG, "上架皮肤包")
                // A matching MD5 reuses the file saved by an earlier run. For example, a skin
                // downloaded in the prepare state is recorded with its path, and once the server
                // marks it as loaded it is applied here without a new download.
                if (recordBean.md5 == skinBean.contentMd5) {
                    AppLogUtil.logFormatted(TAG, "皮肤包已存在, 直接加载")
                    SkinManager.getInstance().loadFormalSkin(recordBean.filePath, recordBean.md5)
                    RecentSkinStore.updateRecordStatus(skinBean, recordBean)
                    SkinBean.empty()
                } else {
                    // The record is first written with an empty path, which getRecentRecord
                    // rejects because no such file exists, until applySkin stores the real path
                    // after a verified download.
                    RecentSkinStore.saveRecentRecord(skinBean, "")
                    AppLogUtil.logFormatted(TAG, "皮肤包不存在, 下载皮肤包")
                    model.data
                }
            }

            skinBean.isRemoveSkin() -> {
                AppLogUtil.logFormatted(TAG, "下架皮肤包")
                SkinManager.getInstance().disableSkin()
                RecentSkinStore.clearRecentRecord()
                SkinBean.empty()
            }

            skinBean.isPrepare() -> {
                AppLogUtil.logFormatted(TAG, "预发布皮肤包")
                // A prepare-state skin is downloaded and recorded but not applied, and any active
                // skin is turned off.
                SkinManager.getInstance().disableSkin()
                if (recordBean.md5 == skinBean.contentMd5) {
                    RecentSkinStore.updateRecordStatus(skinBean, recordBean)
                    SkinBean.empty()
                } else {
                    RecentSkinStore.saveRecentRecord(skinBean, "")
                    AppLogUtil.logFormatted(TAG, "皮肤包不存在, 下载皮肤包")
                    model.data
                }
            }

            else -> {
                AppLogUtil.logFormatted(TAG, "未知的状态")
                // For an unknown status, only a record for different content is dropped, and a
                // matching one is kept unchanged.
                if (recordBean.md5 != skinBean.contentMd5) {
                    SkinManager.getInstance().disableSkin()
                    RecentSkinStore.clearRecentRecord()
                }
                SkinBean.empty()
            }
        }
    }

    fun saveSkinFile(skinBean: SkinBean, body: ResponseBody): String {
        AppLogUtil.logFormatted(TAG, "开始下载皮肤包")
        // The file is named by content MD5, so "abc" gives DOWNLOAD_DIR/abc.skin, and a repeat
        // download of the same content overwrites the same file.
        val target = DownloadController.DOWNLOAD_DIR + File.separator + skinBean.contentMd5 + ".skin"
        return if (FileIOUtils.writeFileFromIS(target, body.byteStream())) target else ""
    }

    fun verifySkinFile(skinBean: SkinBean, downloadSkinPath: String): String {
        // A failed write arrives as an empty path, and throwing turns it into an error that the
        // retry in downloadSkinFile responds to.
        if (downloadSkinPath.isEmpty()) {
            throw IllegalStateException("Save skin file failed")
        }

        AppLogUtil.logFormatted(TAG, "保存成功")
        val fileMD5 = FileUtils.getFileMD5ToString(downloadSkinPath)
        if (fileMD5 != skinBean.contentMd5) {
            AppLogUtil.logFormatted(TAG, "MD5不正确, 皮肤包可能损坏")
            // The bad file is deleted before throwing, so neither a retry nor getRecentRecord
            // finds it.
            File(downloadSkinPath).delete()
            throw IllegalStateException("Skin MD5 verification failed, Required: ${skinBean.contentMd5}, Found: $fileMD5")
        }
        AppLogUtil.logFormatted(TAG, "MD5正确")
        return downloadSkinPath
    }

    fun applySkin(skinBean: SkinBean, downloadSkinPath: String): String {
        // Only a skin whose status is loaded gets applied, but other statuses still have their
        // path recorded for later use.
        if (downloadSkinPath.isNotEmpty() && skinBean.isLoadSkin()) {
            AppLogUtil.logFormatted(TAG, "加载新皮肤包")
            SkinManager.getInstance().loadFormalSkin(downloadSkinPath, skinBean.contentMd5)
        }
        RecentSkinStore.saveRecentRecord(skinBean, downloadSkinPath)
        return downloadSkinPath
    }

    fun onSkinLoadError(e: Throwable) {
        AppLogUtil.logFormatted(TAG, "发生错误, 移除皮肤包: ${e.message}")
        SkinManager.getInstance().disableSkin()
    }

    /**
     * Only logs, and onNext receives the applied path. With no observeOn, the callbacks run on the
     * scheduler thread.
     */
    class SkinLoadObserver : Observer<String> {
        override fun onSubscribe(d: Disposable) {
            AppLogUtil.logFormatted(TAG, "开始加载皮肤包")
        }

        override fun onNext(t: String) {
            AppLogUtil.logFormatted(TAG, "加载皮肤包成功")
        }

        override fun onError(e: Throwable) {
            AppLogUtil.logFormatted(TAG, "加载皮肤包失败: ${e.message}")
            e.printStackTrace()
        }

        override fun onComplete() {
            AppLogUtil.logFormatted(TAG, "加载皮肤包结束")
        }
    }

    /**
     * 开始加载皮肤包。
     */
    fun loadSkin(defaultParams: Map<String, Any>) {
        Observable.just("")
            .map(createRecordMapper())
            .flatMap { bean -> requestSkinInfo(defaultParams, bean) }
            .flatMap { skinBean -> downloadSkinIfAvailable(defaultParams, skinBean) }
            .subscribeOn(com.dalsalor.zero.utils.RxSchedulers.io())
            .subscribe(SkinLoadObserver())
    }

    fun createRecordMapper(): Function<String, SkinRecordBean> {
        return Function { loadRecentSkin(it) }
    }

    /**
     * The captured record is the one read at the start of the same chain, so the comparison uses
     * that snapshot.
     */
    fun createSkinInfoMapper(recordBean: SkinRecordBean): Function<BaseDataModel<SkinBean>, SkinBean> {
        return Function { model -> handleSkinInfoResponse(recordBean, model) }
    }

    fun downloadSkinFile(skinBean: SkinBean, defaultParams: Map<String, Any>): ObservableSource<String> {
        AppLogUtil.logFormatted(TAG, "准备下载皮肤包")
        return BTApp.getInstances().httpServer
            .downloadUrl(skinBean.fileUrl, defaultParams)
            .map { body -> saveSkinFile(skinBean, body) }
            .map { path -> verifySkinFile(skinBean, path) }
            .retry(3)
            .map { path -> applySkin(skinBean, path) }
            .doOnError { throwable -> onSkinLoadError(throwable) }
    }
}
