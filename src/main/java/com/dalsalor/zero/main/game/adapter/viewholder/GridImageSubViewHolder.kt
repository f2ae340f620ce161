/*
 * Shows one grid image. A tap opens ViewBigImageActivity with the whole URL list, so the viewer
 * receives every image and not only this one.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.main.game.activity.ViewBigImageActivity
import com.dalsalor.zerohly.databinding.ItemGridImageBinding

class GridImageSubViewHolder(private val binding: ItemGridImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(imageList: ArrayList<String>, imageUrl: String) {
        binding.imageUrl = imageUrl
        binding.ivImage.setOnClickListener {
            ClickDispatcher.dispatch(this) {
                // The bundle carries "select" fixed at 2, "code" set to the Int that
                // ClickDispatcher gives the lambda, and the full list under "imageUri".
                val bundle = Bundle()
                bundle.putInt("select", 2)
                bundle.putInt("code", it)
                bundle.putStringArrayList("imageUri", imageList)
                val context = binding.root.context
                val i = Intent(context, ViewBigImageActivity::class.java)
                i.putExtras(bundle)
                context.startActivity(i)
            }
        }
    }
}
