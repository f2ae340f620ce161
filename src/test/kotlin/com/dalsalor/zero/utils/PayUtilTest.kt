/*
 * Checks PayUtil.callH5Pay: a non-empty URL starts an ACTION_VIEW intent for exactly that URL, for
 * a result, with the given request code (300 here), while an empty URL starts nothing.
 */
package com.dalsalor.zero.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zerohly.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The H5 payment is handed to the browser with the pay URL and nothing more; an empty URL opens nothing. */
@RunWith(RobolectricTestRunner::class)
class PayUtilTest {

    @Test
    fun thePayUrlIsOpenedForAResultAndAnEmptyOneIsIgnored() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        PayUtil.instance.callH5Pay("https://pay.example.com/order/42", 300, activity)
        // Reading nextStartedActivityForResult also takes that entry off the shadow's list.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertEquals("https://pay.example.com/order/42", started.intent.dataString)
        assertEquals(300, started.requestCode)

        PayUtil.instance.callH5Pay("", 300, activity)
        // This is null only if the empty-URL call started nothing, because the first start was
        // already taken off the list.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(ChannelCheck.isChannelAllowed())
    }
}
