package com.dalsalor.zero.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.dalsalor.zerohly.databinding.RookieDialogBinding

/**
 * The newcomer activity's popup: its picture and the time left. A tap on the picture opens the activity
 * (onOpen) and closes the popup; the close button only closes it.
 */
class RookieDialog(context: Context, icon: Drawable, private val onOpen: () -> Unit) : BTDialog(context) {

    private val binding = RookieDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.ivIcon.setImageDrawable(icon)
        binding.ivIcon.setOnClickListener {
            onOpen()
            dismiss()
        }
        binding.btnClose.setOnClickListener { dismiss() }
    }

    fun updateText(text: String) {
        binding.tvTime.text = text
    }
}
