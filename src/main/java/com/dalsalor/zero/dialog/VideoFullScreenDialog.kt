/*
 * Full-screen dialog that moves a view supplied by the caller into its container, and it cannot be
 * dismissed by the back key or an outside touch.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalsalor.zero.base.BaseFullScreenDialog
import com.dalsalor.zerohly.databinding.VideoFullScreenBinding

class VideoFullScreenDialog(context: Context, private val view: View): BaseFullScreenDialog<VideoFullScreenBinding>(context) {
    override fun createBinding(): VideoFullScreenBinding {
        return VideoFullScreenBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addView throws IllegalStateException if view still has a parent, so the caller must
        // detach it first.
        binding.container.addView(view)
        setCancelable(false)
    }
}
