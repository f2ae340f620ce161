package com.dalsalor.zero.main.im.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.MessageActionAdapter
import com.dalsalor.zero.main.im.enums.MessageAction
import com.dalsalor.zerohly.databinding.MessageManagerPopupBinding

/** The actions a long press on a message offers; a tap on one hands it to the callback given to show. */
class MessageManagerPopupView(context: Context, private val actions: List<MessageAction>) : Dialog(context) {

    private val binding = MessageManagerPopupBinding.inflate(LayoutInflater.from(context))

    fun show(callback: (MessageAction) -> Unit) {
        binding.rvActions.layoutManager = LinearLayoutManager(context)
        binding.rvActions.adapter = MessageActionAdapter(actions, callback)
        setContentView(binding.root)
        show()
    }
}
