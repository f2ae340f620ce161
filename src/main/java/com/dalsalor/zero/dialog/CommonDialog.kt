/*
 * The prompt's text and listeners live in fields that the Builder or a subclass's init fills
 * before show(). onCreate copies them into the DialogCommonBinding views once, so changing a field
 * after the dialog is created does not update what is shown. Both buttons go through onButton,
 * which dismisses first when autoDismiss is on and then calls that button's listener with the
 * dialog.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.DialogCommonBinding

/**
 * The app's prompt: a title, a message and up to two buttons. The sure (positive) button shows when it has a text
 * or a listener; the negative one when it has a text. A tap dismisses the dialog unless autoDismiss is off.
 */
open class CommonDialog(context: Context) : Dialog(context) {

    /**
     * Public so callers and subclasses can reach the views; SplashTipDialog passes btnPositive to
     * its own click listener.
     */
    val binding = DialogCommonBinding.inflate(android.view.LayoutInflater.from(context))

    /**
     * Protected so subclasses can set them in init, before onCreate reads them.
     */
    protected var title: String? = null
    protected var message: String? = null
    protected var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveListener: ((CommonDialog) -> Unit)? = null
    private var negativeListener: ((CommonDialog) -> Unit)? = null
    /**
     * Only the Builder changes this, so subclasses that fill the fields themselves keep
     * dismiss-on-tap.
     */
    private var autoDismiss = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.text = title
        // A null or empty title hides the title row. The message view's visibility is never set
        // here and stays as the layout has it.
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContent.text = message
        // A null positiveText falls back to the confirm string. Calling only setOnSureListener
        // therefore gives a visible button labelled with that string.
        binding.btnPositive.text = positiveText ?: ResourceUtils.getString(R.string.confirm)
        binding.btnPositive.visibility =
            if (positiveText != null || positiveListener != null) View.VISIBLE else View.GONE
        binding.btnNegative.text = negativeText
        // The negative button shows only with text, so a negative listener without text can never
        // be tapped.
        binding.btnNegative.visibility = if (negativeText != null) View.VISIBLE else View.GONE
        binding.btnPositive.setOnClickListener { onButton(positiveListener) }
        binding.btnNegative.setOnClickListener { onButton(negativeListener) }
    }

    private fun onButton(listener: ((CommonDialog) -> Unit)?) {
        // With autoDismiss off the dialog stays open, and the listener can close it through the
        // dialog it receives.
        if (autoDismiss) dismiss()
        listener?.invoke(this)
    }

    fun setOnSureListener(listener: (CommonDialog) -> Unit): CommonDialog {
        positiveListener = listener
        return this
    }

    /**
     * Each build() makes a new CommonDialog and copies the Builder's values onto it, so one
     * Builder can produce several independent dialogs.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var positiveListener: ((CommonDialog) -> Unit)? = null
        private var negativeListener: ((CommonDialog) -> Unit)? = null
        private var cancelable = true
        private var autoDismiss = true

        fun setTitle(title: String?) = apply { this.title = title }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setContent(content: String?) = setMessage(content)

        fun setPositiveButton(text: String?, listener: ((CommonDialog) -> Unit)? = null) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setNegativeButton(text: String?, listener: ((CommonDialog) -> Unit)? = null) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }

        fun build(): CommonDialog = CommonDialog(context).also {
            it.title = title
            it.message = message
            it.positiveText = positiveText
            it.negativeText = negativeText
            it.positiveListener = positiveListener
            it.negativeListener = negativeListener
            it.autoDismiss = autoDismiss
            // Cancelable false stops the back key from cancelling the dialog.
            it.setCancelable(cancelable)
        }

        fun show(): CommonDialog = build().also { it.show() }
    }
}
