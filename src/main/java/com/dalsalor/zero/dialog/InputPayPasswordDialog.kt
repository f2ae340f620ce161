/*
 * A watcher checks the password field after every edit and calls inputCompleteListener when the
 * text reaches PASSWORD_LENGTH characters. The keyboard is raised when the dialog shows, so typing
 * can start at once. clearInput lets the caller empty the field for another try.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import com.dalsalor.zero.utils.InputUtils
import com.dalsalor.zerohly.databinding.DialogInputPayPasswordBinding

/**
 * Asks for the six-digit pay password under a title; when six digits are in, passes them to inputCompleteListener.
 */
class InputPayPasswordDialog(
    context: Context,
    title: String,
    private val inputCompleteListener: (String) -> Unit
) : Dialog(context) {

    private val binding = DialogInputPayPasswordBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.ivClose.setOnClickListener { dismiss() }
        binding.etPassword.doAfterTextChanged {
            val password = it?.toString().orEmpty()
            // Only an exact length of six fires. Deleting a digit and typing it again fires the
            // listener again with the new text.
            if (password.length == PASSWORD_LENGTH) {
                inputCompleteListener(password)
            }
        }
        setOnShowListener { InputUtils.showKeyboard(binding.etPassword) }
    }

    fun clearInput() {
        // Clearing runs the watcher with length 0, which does not call the listener.
        binding.etPassword.setText("")
    }

    companion object {
        const val PASSWORD_LENGTH = 6
    }
}
