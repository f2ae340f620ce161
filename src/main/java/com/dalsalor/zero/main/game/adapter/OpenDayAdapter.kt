/*
 * Binds the server-opening list on the game detail page. Each row gets its OpenData through data
 * binding, and then the day, time and server texts are recoloured in code. The default colour is
 * applied first, then the isFist rule, then the timeType rule, so on the day label the last rule
 * that applies wins. A null list shows zero rows.
 */
package com.dalsalor.zero.main.game.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.base.CommonVH
import com.dalsalor.zero.bean.details.OpenData
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemOpenDayBinding

/**
 * 游戏详情开服列表adapter
 */
class OpenDayAdapter(private val openData: List<OpenData>?) :
    RecyclerView.Adapter<CommonVH<ItemOpenDayBinding>>() {

    override fun onBindViewHolder(holder: CommonVH<ItemOpenDayBinding>, position: Int) {
        // When openData is null, getItemCount returns 0, so this line is not reached.
        val mData = openData?.get(position)
        holder.mbinding.data = mData
        holder.mbinding.executePendingBindings()
        val timeType = mData?.timeType
        // The colours are reset before the overrides because holders are recycled. Without the
        // reset, a row reused from a highlighted item would keep that item's colour.
        holder.mbinding.tvDay.setTextColor(Color.parseColor("#191B1B"))
        holder.mbinding.tvTime.setTextColor(Color.parseColor("#191B1B"))
        holder.mbinding.tvServer.setTextColor(Color.parseColor("#191B1B"))
        if (mData?.isFist == 1) {
            val context = holder.mbinding.root.context
            holder.mbinding.tvDay.setTextColor(ContextCompat.getColor(context, R.color.color_35280B))
            holder.mbinding.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_35280B))
            holder.mbinding.tvServer.setTextColor(ContextCompat.getColor(context, R.color.color_35280B))
        }
        // Example: with isFist 1 and timeType 1, the time and server texts take color_35280B, but
        // the day shows the today string in #ff5f1c, because this branch runs later. Any other
        // timeType, including null, shows mData.day.
        if (timeType == 2) {
            holder.mbinding.tvDay.text = ResourceUtils.getString(R.string.tomorrow)
            holder.mbinding.tvDay.setTextColor(Color.parseColor("#ff5f1c"))
        } else if (timeType == 1) {
            holder.mbinding.tvDay.text = ResourceUtils.getString(R.string.today)
            holder.mbinding.tvDay.setTextColor(Color.parseColor("#ff5f1c"))
        } else {
            holder.mbinding.tvDay.text = mData?.day
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH<ItemOpenDayBinding> {
        return CommonVH(
            ItemOpenDayBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return openData?.size ?: 0
    }

}
