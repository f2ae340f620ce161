/*
 * Shows a dialog listing the games a coin or coupon cannot be used on, stretched to full width and
 * wrapped to its content height. The caller supplies the list text and a type, and only the type
 * decides the title; the close button is the only handler bound.
 */
package com.dalsalor.zero.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.ForbidGameBinding

/**
 *@ Description: 禁用游戏的弹窗
 **/
class ForbidGameDialog(context: Context, var content: String, var type: Int, var count: Int) :
    Dialog(context, R.style.customDialog_1) {

    val binding = ForbidGameBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the window is null the size change is skipped; assigning attributes back to the
        // window is what applies the edited width and height.
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        bindListeners()
        bindContent()
    }

    private fun bindContent() {
        binding.tvContent.text = this.content
        // A type equal to InvestCardType.ZERO.type picks the coin title; any other value,
        // including unknown ones, gets the coupon title.
        if (type == InvestCardType.ZERO.type) {
            binding.tvTitle.text =
                ResourceUtils.getString(R.string.coin_unavailable_games_list)
        } else {
            binding.tvTitle.text =
                ResourceUtils.getString(R.string.coupon_unavailable_games_list)
        }
    }

    private fun bindListeners() {
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
