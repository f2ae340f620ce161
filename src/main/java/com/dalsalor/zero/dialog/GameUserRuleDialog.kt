/*
 * Shows a full-screen rule dialog whose only bound handler is the close button, which dismisses
 * it.
 */
package com.dalsalor.zero.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalsalor.zero.base.BaseFullScreenDialog
import com.dalsalor.zerohly.databinding.GameUserRuleBinding

class GameUserRuleDialog(context: Context): BaseFullScreenDialog<GameUserRuleBinding>(context) {

    override fun createBinding(): GameUserRuleBinding {
        return GameUserRuleBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The clicked view is passed on but onCloseClick ignores it.
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    /** 关闭弹窗 */
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
