/*
 * Hosts a nested RecyclerView of images. The constructor attaches the given GameImageAdapter, a
 * layout manager, spacing decoration and a touch listener once, so rebinding the holder needs no
 * list setup.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.GameImageAdapter
import com.dalsalor.zero.main.game.view.SpaceItemDecoration
import com.dalsalor.zero.utils.RecyclerInterceptListener
import app.layout.ext.LayoutManagerFactory
import com.dalsalor.zerohly.databinding.ImageListBinding

class PreviewViewHolder(
    binding: ImageListBinding,
    val previewAdapter: GameImageAdapter
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.recyclerView.let {
            it.adapter = previewAdapter
            it.layoutManager = LayoutManagerFactory.createLinear(it)
            // Nested scrolling is turned off so this inner list does not pass its scrolls up to
            // the enclosing list.
            it.setNestedScrollingEnabled(false)
            LayoutManagerFactory.applyDefaults(it)
            it.addItemDecoration(SpaceItemDecoration())
            it.addOnItemTouchListener(RecyclerInterceptListener())
        }
    }
}
