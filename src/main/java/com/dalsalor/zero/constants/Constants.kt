package com.dalsalor.zero.constants

import com.dalsalor.zero.app.BTApp
import java.io.File

object Constants {

    /** The folder of images the app writes (compressed chat images), created when missing. */
    @JvmStatic
    fun imageDir(): File = File(BTApp.getContext().cacheDir, "images").apply { mkdirs() }
}
