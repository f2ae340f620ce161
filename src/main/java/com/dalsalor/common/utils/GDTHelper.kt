package com.dalsalor.common.utils

import com.dalsalor.zero.utils.NetworkUtils

/** The GDT (Tencent ads) channel: its packages are stamped with a channel naming gdt (as "dyxgdt01"). */
object GDTHelper {

    @JvmStatic
    fun isGDTChannel(): Boolean = NetworkUtils.getPackageChannel().contains("gdt")
}
