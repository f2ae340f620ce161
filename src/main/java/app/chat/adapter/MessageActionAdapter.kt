/*
 * Lists MessageAction values in a RecyclerView; every holder receives the shared clickCallback,
 * which is typed to receive the MessageAction itself rather than an index.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.im.adapter.viewholder.MessageActionViewHolder
import com.dalsalor.zero.main.im.enums.MessageAction
import com.dalsalor.zerohly.databinding.MessageActionBinding

class MessageActionAdapter(
    private val actionData: List<MessageAction>,
    private val clickCallback: (MessageAction) -> Unit
) : RecyclerView.Adapter<MessageActionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageActionViewHolder {
        val binding = MessageActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same callback is passed at creation, so recycled holders keep it across rebinds.
        return MessageActionViewHolder(binding, clickCallback)
    }

    override fun onBindViewHolder(holder: MessageActionViewHolder, position: Int) {
        holder.bind(actionData[position])
    }

    override fun getItemCount(): Int = actionData.size
}
