/*
 * Shows a swipeable set of images, one page per entry of imageList, each loaded by Glide into a
 * freshly inflated ImageItemBinding. Each page's root view doubles as the pager's key object,
 * which isViewFromObject compares by equality and destroyItem casts back to a View to remove it. A
 * loading view is made visible before each request and hidden by the listener when the load ends.
 */
package app.chat.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalsalor.zerohly.databinding.ImageItemBinding

class ImagePagerAdapter(private val imageList: List<String>) : PagerAdapter() {

    /**
     * Hides the binding's loading view whether the request succeeds or fails; both callbacks
     * return false so Glide still applies its own handling of the result or error to the target.
     */
    class ImageLoadListener(private val binding: ImageItemBinding) :
        RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.loading.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.loading.visibility = View.GONE
            return false
        }
    }

    fun loadImage(position: Int, binding: ImageItemBinding) {
        binding.loading.visibility = View.VISIBLE
        binding.loading.isClickable = false

        Glide
            .with(binding.root.context)
            .load(imageList[position])
            .addListener(ImageLoadListener(binding))
            .into(binding.image)
    }

    override fun getCount(): Int = imageList.size

    override fun isViewFromObject(view: View, objectView: Any): Boolean {
        return view == objectView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the root is added to the container explicitly after the
        // load starts.
        val binding = ImageItemBinding.inflate(LayoutInflater.from(container.context), container, false)

        loadImage(position, binding)

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, objectView: Any) {
        container.removeView(objectView as View)
    }
}
