/*
 * Wraps PictureSelector with fixed settings for three flows: multi-image gallery picking delivered
 * to a Kotlin callback, and single-image gallery and camera capture whose results return to the
 * Activity under the request codes declared at the end.
 */
package com.dalsalor.zero.utils

import android.app.Activity
import com.dalsalor.common.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * 图片选择助手类。
 * 封装了 PictureSelector 的常用配置，统一管理图片选择设置。
 */
object PictureSelectHelper {

    /**
     * 打开多图选择（可拍照、压缩，不显示裁剪框）。
     *
     * @param activity 当前 Activity
     * @param maxSelectNum 最大选择数量
     * @param callback 选择结果回调
     */
    fun openMultiSelectGallery(
        activity: Activity,
        maxSelectNum: Int,
        callback: (List<LocalMedia>) -> Unit
    ) {
        // The result list goes straight to callback; its size is capped by maxSelectNum.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxSelectNum)
            .isCamera(true)
            .isCompress(true)
            .compressQuality(60)
            .scaleEnabled(true)
            .isPreviewEggs(true)
            .showCropFrame(false)
            .showCropGrid(false)
            .freeStyleCropEnabled(false)
            .withAspectRatio(1, 1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    callback(result)
                }
                // Cancelling does nothing, so callback is not invoked on cancel.
                override fun onCancel() {}
            })
    }

    /**
     * 打开单图选择（裁剪关闭），结果以 REQUEST_CODE_AVATAR 返回。
     *
     * @param activity 当前 Activity
     */
    fun openAvatarGallery(activity: Activity) {
        // The chosen image is not delivered here; the caller must read it in onActivityResult
        // under REQUEST_CODE_AVATAR.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .isCamera(false)
            .isEnableCrop(false)
            .isCompress(true)
            .isPreviewEggs(true)
            .withAspectRatio(1, 1)
            .forResult(REQUEST_CODE_AVATAR)
    }

    /**
     * 打开相机拍照（无裁剪），结果以 REQUEST_CODE_AVATAR_CAMERA 返回。
     *
     * @param activity 当前 Activity
     */
    fun openCamera2(activity: Activity) {
        // Opens the camera directly, without the gallery; handle the photo in onActivityResult
        // under REQUEST_CODE_AVATAR_CAMERA.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCompress(true)
            .isEnableCrop(false)
            .isPreviewEggs(true)
            .withAspectRatio(1, 1)
            .forResult(REQUEST_CODE_AVATAR_CAMERA)
    }

    // 请求码常量
    const val REQUEST_CODE_AVATAR = 188
    /**
     * The two codes must stay distinct, and different from other codes used by the same Activity,
     * so results can be told apart.
     */
    const val REQUEST_CODE_AVATAR_CAMERA = 909
}
