package v4

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a user's or a game's round icon from its url into an image view. */
object AvatarLoader {
    @JvmStatic
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }
}
