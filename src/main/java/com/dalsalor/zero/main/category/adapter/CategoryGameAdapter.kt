/*
 * Shows a category's games as a load-more list. Entries with a headerTimeType render as time-type
 * header rows, and all others render as game rows. The name-view width of the first inflated game
 * row is measured once after layout and passed to GameTextBinder for later rows.
 */
package com.dalsalor.zero.main.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.main.category.viewholder.OpenTestViewHolder
import com.dalsalor.zero.main.category.viewholder.TagViewHolder
import com.dalsalor.zerohly.databinding.GameRowBinding
import com.dalsalor.zerohly.databinding.OpenTestBinding
import app.layout.ext.GameTextBinder

class CategoryGameAdapter(private val gameData: List<CategoryGameBean>) :
    LoadMoreAdapter<RecyclerView.ViewHolder>() {

    private var widthMeasured = false
    private var headerWidth = 0

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val game = gameData[position]
        when (holder) {
            is OpenTestViewHolder -> {
                // getItemType returns 1 only when headerTimeType is non-null, and only type 1
                // creates an OpenTestViewHolder, so the assertion holds for this holder.
                val timeType = game.headerTimeType!!
                holder.bindTimeType(timeType)
            }

            is TagViewHolder -> {
                holder.bind(game)
                // Flushes the data binding now, so its pending updates land before GameTextBinder
                // rewrites the name and discount views rather than after.
                holder.binding.executePendingBindings()

                GameTextBinder.bindGameName(holder.binding.tvGameName, game.gameName, game.isBt, headerWidth)
                GameTextBinder.bindDiscount(holder.binding.tvDiscount, game.discountFirst, game.isBt)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> OpenTestViewHolder(OpenTestBinding.inflate(inflater, parent, false))
            else -> {
                val v = GameRowBinding.inflate(inflater, parent, false)
                if (!widthMeasured) {
                    widthMeasured = true
                    // Width is read in a post because it is 0 until layout; any rows bound before
                    // this runs pass a headerWidth of 0.
                    v.tvGameName.post { headerWidth = v.tvGameName.width }
                }
                TagViewHolder(v)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        return if (gameData[position].headerTimeType != null) {
            1
        } else 2
    }

    override fun getSize(): Int = gameData.size
}
