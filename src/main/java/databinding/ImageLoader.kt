package databinding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image url into an image view, showing placeholder (if any) until it arrives. */
object ImageLoader {
    @JvmStatic
    fun load(imageView: ImageView, url: String?, placeholder: Drawable?) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView)
    }
}
