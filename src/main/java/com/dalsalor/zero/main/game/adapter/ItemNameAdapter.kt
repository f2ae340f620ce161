/*
 * Lists names whose count and text are pulled on demand from the caller's lambdas rather than
 * stored here. The adapter therefore shows whatever the caller's source holds when RecyclerView
 * asks. Each holder receives the same click callback, which takes an Int.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.viewholder.CallbackViewHolder
import com.dalsalor.zerohly.databinding.CallbackBinding

class ItemNameAdapter(
    private val getSize: () -> Int,
    private val getName: (Int) -> String,
    private val callback: (Int) -> Unit,
) : RecyclerView.Adapter<CallbackViewHolder>() {

    override fun onBindViewHolder(holder: CallbackViewHolder, position: Int) {
        val item = getName.invoke(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallbackViewHolder {
        return CallbackViewHolder(
            CallbackBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
    }

    override fun getItemCount(): Int {
        // getSize and getName must agree: every position below this count is passed to getName.
        return getSize.invoke()
    }
}
