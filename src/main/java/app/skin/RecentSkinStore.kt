/*
 * Keeps a single skin record (content MD5, file path and status) as JSON under one preference key,
 * so each save replaces the previous one. A read returns the record only if its file still exists
 * and hashes to the stored MD5. Clearing deletes both the file and the key, and a status update
 * applies only when the MD5s match.
 */
package app.skin

import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.bean.skin.SkinBean
import com.dalsalor.zero.bean.skin.SkinRecordBean
import com.dalsalor.zero.utils.FileUtils
import com.dalsalor.zero.utils.GsonUtils
import com.dalsalor.zero.utils.SpUtils

/**
 * 最近皮肤包记录存取。
 */
object RecentSkinStore {
    fun getRecentRecord(): SkinRecordBean? {
        val json = SpUtils.getString(BTApp.getContext(), "skin_recently_record") ?: return null
        val bean = GsonUtils.fromJson2(json, SkinRecordBean::class.java) ?: return null
        val f = java.io.File(bean.filePath)
        // A missing file or a hash mismatch makes the record count as absent, so callers never get
        // a path that fails verification.
        if (!f.exists() || FileUtils.getFileMD5ToString(f) != bean.md5) {
            return null
        }
        return bean
    }

    fun clearRecentRecord() {
        // Exceptions from parsing or deleting are swallowed. An early return inside the block
        // exits the whole method and leaves the key in place.
        runCatching {
            val json = SpUtils.getString(BTApp.getContext(), "skin_recently_record") ?: return
            val record = GsonUtils.fromJson2(json, SkinRecordBean::class.java) ?: return
            val file = java.io.File(record.filePath)
            if (file.exists()) file.delete()
            SpUtils.remove(BTApp.getContext(), "skin_recently_record")
        }
    }

    fun saveRecentRecord(skinBean: SkinBean, filePath: String) {
        val record = SkinRecordBean(
            md5 = skinBean.contentMd5,
            filePath = filePath,
            status = skinBean.status
        )
        val json = GsonUtils.toJson2(record)
        SpUtils.putString(BTApp.getContext(), "skin_recently_record", json)
    }

    fun updateRecordStatus(skinBean: SkinBean, oldBean: SkinRecordBean) {
        if (skinBean.contentMd5 != oldBean.md5) return
        oldBean.status = skinBean.status
        val json = GsonUtils.toJson2(oldBean)
        SpUtils.putString(BTApp.getContext(), "skin_recently_record", json)
    }
}
