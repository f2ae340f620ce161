/*
 * Shows emoji images loaded from the app's assets and passes the tapped EmojiBean to
 * clickCallback. Each bind reads the asset file emoji/default/ followed by the bean's title and
 * decodes it into a bitmap. This runs on the binding thread, which for RecyclerView is the main
 * thread.
 */
package app.chat.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.EmojiBean
import com.dalsalor.zero.main.im.adapter.viewholder.PlaceholderViewHolder
import java.io.IOException
import com.dalsalor.zerohly.databinding.EmojiItemBinding

class EmojiAdapter(val data: List<EmojiBean>, val clickCallback: (EmojiBean) -> Unit) :
    RecyclerView.Adapter<PlaceholderViewHolder>() {
    private fun onEmojiClick(position: Int, it: View) {
        clickCallback.invoke(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val viewBinding = EmojiItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlaceholderViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        // The click looks up the bean by the position captured at this bind.
        holder.binding.root.setOnClickListener {
            onEmojiClick(position, it)
        }
        // use closes the asset stream after decoding, even if decoding throws. An IOException, for
        // example when no asset has this title, is only printed, and the ImageView keeps whatever
        // it showed before.
        try {
            holder.binding.image.setImageBitmap(
                holder.binding.image.context.assets.open(
                    "emoji/default/${data[position].title}"
                ).use { BitmapFactory.decodeStream(it) }
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }
}
