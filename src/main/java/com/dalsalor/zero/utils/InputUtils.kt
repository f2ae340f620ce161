/*
 * Both methods get the InputMethodManager from the field's context; the as? cast makes them do
 * nothing if it is missing.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Shows or hides the soft keyboard for an input field. */
object InputUtils {

    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // The field takes focus first, because showSoftInput acts on the focused view.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(editText: EditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The field's window token picks the window; a detached field has none.
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
