package com.dalsalor.zero.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import org.simple.eventbus.EventBus

/**
 * The app's dialog base: its @Subscriber methods receive EventBus events while it is showing.
 */
open class BTDialog(context: Context) : AppCompatDialog(context) {

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
