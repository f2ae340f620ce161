/*
 * Calls PermissionUtils.requestAppPermissions twice on one activity. With nothing granted, it
 * expects a PermissionDialog whose positive button opens this package's app-details settings page.
 * With WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE granted, it expects no dialog and
 * Constant.FILE_PATH to exist as a directory. After each request the main looper is idled, so work
 * posted to the main thread runs before the dialog is looked up.
 */
package com.dalsalor.zero.utils

import android.Manifest.permission
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.dalsalor.common.utils.Constant
import com.dalsalor.zero.dialog.PermissionDialog
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Asking again for the app's permissions: what is still denied leads through the dialog to the app's settings page. */
@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {

    @Test
    fun aDeniedPermissionLeadsToTheSettingsPageAndGrantedStorageIsPrepared() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionUtils.requestAppPermissions(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent's data is the "package:" scheme plus this app's package name.
        assertEquals("package:" + activity.packageName, settings.dataString)

        shadowOf(activity.application).grantPermissions(permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE)
        // Clears the dialogs recorded so far, so the null check below sees only what the second
        // request shows.
        ShadowDialog.reset()
        PermissionUtils.requestAppPermissions(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(File(Constant.FILE_PATH).isDirectory)
    }
}
