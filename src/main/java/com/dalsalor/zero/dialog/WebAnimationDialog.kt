/*
 * Plays a remote GIF once in a dialog that cannot be cancelled, then calls callback and closes.
 * Glide downloads link to a file, which is wrapped in a GifDrawable limited to one loop. The
 * animation-end listener and a failed load both go through complete, so callback runs either when
 * the animation finishes or when the download fails. The window is sized in onCreate before
 * loading starts.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import com.dalsalor.zero.utils.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalsalor.zerohly.R
import java.io.File
import pl.droidsonroids.gif.GifDrawable
import com.dalsalor.zerohly.databinding.WebAnimationBinding

class WebAnimationDialog(
    context: Context,
    private var link: String,
    private var callback : () -> Unit
) : Dialog(context, R.style.web_dialog) {

    /**
     * Created from the dialog's layoutInflater when the dialog is built, before onCreate sets its
     * root as content.
     */
    private var binding: WebAnimationBinding = WebAnimationBinding.inflate(layoutInflater)

    /**
     * Single exit path for success and failure: callback first, then dismiss.
     */
    private fun complete(){
        callback.invoke()
        dismiss()
    }

    private fun loadAnimation(){
        // submit() runs the request without a view target, so only the listener decides what the
        // ImageView shows.
        Glide.with(binding.ivAnimation)
            .asFile()
            .load(link)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    complete()
                    // Returning false lets Glide go on with its own failure handling after
                    // complete has run.
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        val gif = GifDrawable(it)
                        // With one loop the GIF plays through once, so the animation listener
                        // fires a single time and complete is not called again.
                        gif.loopCount = 1
                        gif.addAnimationListener {
                            complete()
                        }
                        // Glide calls back on its own thread, so the view is set on the main thread.
                        binding.ivAnimation.post { binding.ivAnimation.setImageDrawable(gif) }
                    }
                    return false
                }
            }).submit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Width and height both take the same DisplayUtils.getDisplaySize value, and assigning
        // attributes back to itself pushes the changed params to the window.
        window?.apply {
            attributes?.apply {
                width = DisplayUtils.getDisplaySize(context)
            }
            attributes?.apply {
                height = DisplayUtils.getDisplaySize(context)
            }
            attributes = attributes
        }

        // Not cancelable, so the dialog closes only through complete.
        this.setCancelable(false)
        loadAnimation()
    }

}
