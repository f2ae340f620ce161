/*
 * Binds one screenshot into a row whose size depends on orientation. A tap opens the full-screen
 * viewer on the tapped picture.
 */
package viewholder

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx
import com.bumptech.glide.Glide
import com.dalsalor.zero.main.game.activity.ViewBigImageActivity
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zerohly.databinding.ImageItem2Binding

/**
 * One screenshot of the game (after the video when there is one): imglistType 1 is landscape, else portrait. A
 * tap shows the screenshots full screen.
 */
class ImageItemViewHolder(private val binding: ImageItem2Binding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(imgListType: Int, images: ArrayList<String>, videoUrl: String?) {
        // When there is a video, it takes row 0, so the screenshots start at row 1: the row at
        // adapter position 3 shows images[2].
        val index = bindingAdapterPosition - if (StringUtils.isNotEmpty(videoUrl)) 1 else 0
        val params = binding.ivImage.layoutParams
        // Landscape is 280 x 158 dp and portrait is 120 x 213 dp.
        params.width = dpToPx(if (imgListType == 1) 280 else 120)
        params.height = dpToPx(if (imgListType == 1) 158 else 213)
        binding.ivImage.layoutParams = params
        Glide.with(binding.ivImage).load(images[index]).into(binding.ivImage)
        binding.ivImage.setOnClickListener {
            val context = it.context
            // The viewer gets the whole list plus the tapped index as "code", so it can open on
            // this picture.
            context.startActivity(Intent(context, ViewBigImageActivity::class.java)
                .putExtra("code", index).putStringArrayListExtra("imageUri", images))
        }
    }
}
