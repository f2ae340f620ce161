/*
 * In onCreate, sets the binding's root as content, then makes the window transparent and
 * match-parent in both sizes, and places it by gravity, which subclasses may override.
 */
package com.dalsalor.zero.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A dialog filling the screen with the view of its binding B, placed by gravity. */
abstract class BaseFullScreenDialog<B : ViewBinding>(context: Context) : Dialog(context) {

    /**
     * Created on first access, so createBinding runs once, at the latest in onCreate.
     */
    val binding: B by lazy { createBinding() }

    open val gravity: Int
        get() = Gravity.CENTER

    abstract fun createBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Skipped when the dialog has no window.
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(this@BaseFullScreenDialog.gravity)
        }
    }
}
