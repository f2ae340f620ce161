/*
 * Binds a recommendation section header. The title row is shown only for a non-empty title with
 * showTitle equal to 1, and the description is set on every completed bind.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zerohly.databinding.ItemBannerCardBinding

class RecommendTitleViewHolder2(private var mBinding: ItemBannerCardBinding) : RecyclerView.ViewHolder(mBinding.root) {
    fun bind(data: RecommendResultBean) {
        // A null cardGameList skips the whole bind, so a recycled view keeps its previous title
        // and description.
        if (data.cardGameList == null) return

        if (!TextUtils.isEmpty(data.title) && data.showTitle == 1) {
            mBinding.title = data.title
            mBinding.layoutTitle.visibility = View.VISIBLE
        } else {
            mBinding.layoutTitle.visibility = View.GONE
        }

        mBinding.desc = data.descbe
    }
}
