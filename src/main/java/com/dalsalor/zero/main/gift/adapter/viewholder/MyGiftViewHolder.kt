/*
 * Fills one received-gift row from a MyGiftBean, formatting the expiry and the code through string
 * resources.
 */
package com.dalsalor.zero.main.gift.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.ClipKit
import com.dalsalor.zero.bean.gift.MyGiftBean
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.MyGiftItemBinding

/** A received gift: game, gift name, expiry and its code, which the copy button puts on the clipboard. */
class MyGiftViewHolder(private val binding: MyGiftItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MyGiftBean) {
        binding.tvGameName.text = item.gameName
        binding.tvGiftName.text = item.name
        binding.tvExpiry.text = ResourceUtils.getString(R.string.gift_expiry_date, item.expiryDate)
        binding.tvCode.text = ResourceUtils.getString(R.string.gift_code, item.code)
        // The listener is replaced on each bind, so a recycled row copies the code of the item it
        // now shows. The clicked view's context is used for the clipboard and the toast.
        binding.btnCopy.setOnClickListener {
            ClipKit.copyToClipboard(it.context, item.code)
            ToastUtils.showToast(it.context, ResourceUtils.getString(R.string.copy_successfully))
        }
    }
}
