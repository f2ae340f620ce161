/*
 * Starts the MDID SDK and stores the OAID it supplies in GlobalDataManager through the
 * onIdsAvailable callback.
 */
package com.dalsalor.zero.utils

import android.app.Application
import com.dalsalor.zero.manager.GlobalDataManager
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier

object OaidHelper {


    fun onIdsAvailable(supported: Boolean, supplier: IdSupplier?) {

        // A null supplier returns without calling setOaid.
        if (supplier == null){
            return
        }

        val oaid = supplier.oaid
        GlobalDataManager.getInstance().setOaid(oaid)
    }


    fun initOaid(application: Application){
        // Exceptions thrown by InitSdk itself are printed and swallowed, so startup continues.
        try {
            MdidSdkHelper.InitSdk(application, true, ::onIdsAvailable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
