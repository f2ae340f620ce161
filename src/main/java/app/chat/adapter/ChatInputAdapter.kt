/*
 * Shows a list of ChatInputType entries in a RecyclerView and passes the tapped entry to
 * clickCallback. Each row inflates ChatInputItemBinding, ChatInputViewHolder.bind fills it, and a
 * click on the row's root looks up the entry in data by position.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.im.adapter.viewholder.ChatInputViewHolder
import com.dalsalor.zero.main.im.enums.ChatInputType
import com.dalsalor.zerohly.databinding.ChatInputItemBinding

class ChatInputAdapter(val data: List<ChatInputType>, val clickCallback: (ChatInputType) -> Unit) :
    RecyclerView.Adapter<ChatInputViewHolder>() {

    private fun onItemClick(position: Int, it: View) {
        clickCallback.invoke(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatInputViewHolder {
        val viewBinding = ChatInputItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChatInputViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ChatInputViewHolder, position: Int) {
        holder.bind(data[position])
        // The listener keeps the position it had at bind time, so changing data without notifying
        // the adapter can make a click report a different entry or index past the end.
        holder.binding.root.setOnClickListener {
            onItemClick(position, it)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
