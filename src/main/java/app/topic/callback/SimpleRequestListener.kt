/*
 * Adapts Glide's RequestListener to two simpler callbacks, onFailure and onResourceLoaded. Both
 * overrides return false, so Glide still updates the target in its normal way after the callback
 * runs.
 */
package app.topic.callback

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

abstract class SimpleRequestListener<T> : RequestListener<T> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onFailure()
        return false
    }


    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResourceLoaded(resource)
        return false
    }

    abstract fun onFailure()

    abstract fun onResourceLoaded(resource: T)

}
