package com.dalsalor.zero.provider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's FileProvider (authority "<package>.fileprovider", paths in res/xml/file_paths.xml): content URIs of
 * its files for other apps, such as a downloaded APK for the package installer.
 */
class YYFileProvider : FileProvider() {

    companion object {
        @JvmStatic
        fun getFileUri(context: Context, file: File): Uri =
            getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
