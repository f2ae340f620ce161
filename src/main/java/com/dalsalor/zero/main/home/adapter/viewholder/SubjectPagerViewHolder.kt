/*
 * Shows a card's subject list in a horizontal ViewPager under a title. The first bind creates a
 * CardPagerAdapter over a list owned by this holder. Later binds refill that same list, update the
 * adapter's card id and name, and call notifyDataSetChanged. Each bind replaces the page-change
 * listener, which adjusts the pager's side margins so the first, last and middle pages are offset
 * differently. A null or empty cardSubjectList returns early and leaves the previous state in
 * place.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalsalor.zero.custom.CatchViewPage
import com.dalsalor.zero.main.home.model.CardSubjectListBean
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zerohly.databinding.ItemTopicCardBinding
import app.home.adapter.CardPagerAdapter

class SubjectPagerViewHolder(mBinding: ItemTopicCardBinding) : RecyclerView.ViewHolder(mBinding.root) {
    val viewPager: CatchViewPage = mBinding.viewPager
    val titleView: TextView = mBinding.xyflTitle
    var adapter : CardPagerAdapter? = null
    var subjects : ArrayList<CardSubjectListBean>? = null
    private var pageListener: ViewPager.OnPageChangeListener? = null

    fun bind(position: Int, data: RecommendResultBean) {
        val context = itemView.context

        if (ListUtils.isNullOrEmpty(data.cardSubjectList)) {
            return
        }
        viewPager.pageMargin = DisplayUtils.dp2px(10, context)
        // Gives each pager a distinct id per adapter position, starting at 1.
        viewPager.id = position + 1
        // Keeps up to three pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 3

        // lastPosition is the index of the final page and is set on every bind.
        var lastPosition = 0
        // A null adapter marks the first bind for this pager; the else branch relies on subjects
        // and adapter being set by that first bind.
        if (viewPager.adapter == null) {
            // A copy, so later clear and addAll change only the adapter's list and never
            // data.cardSubjectList.
            subjects = ArrayList(data.cardSubjectList)
            // For example, 4 subjects give lastPosition 3.
            lastPosition = subjects!!.size - 1
            adapter = CardPagerAdapter(subjects!!, data.keyId, data.title)
            viewPager.adapter = adapter
        }else{
            subjects!!.clear()
            subjects!!.addAll(data.cardSubjectList)
            lastPosition = subjects!!.size - 1
            adapter!!.cardId = data.keyId
            adapter!!.cardName = data.title
            adapter!!.notifyDataSetChanged()
        }
        // The listener mutates and reassigns this same params object.
        val params = viewPager.layoutParams as LinearLayout.LayoutParams
        
        titleView.text = data.title

        // Removing the previous listener keeps listeners from piling up across rebinds and stops
        // old closures with a stale lastPosition from firing.
        pageListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // With a single page, lastPosition is 0 and the margins stay unchanged.
                if (lastPosition == 0) { //只一个广告
                } else if (position == lastPosition) {
                    // With 4 pages, selecting page 3 gives 35dp left and 23dp right, page 0 gives
                    // 23dp and 35dp, and pages 1 and 2 give 29dp on both sides.
                    params.leftMargin = DisplayUtils.dp2px(35, context)
                    params.rightMargin = DisplayUtils.dp2px(23, context)
                } else if (position == 0) {
                    params.leftMargin = DisplayUtils.dp2px(23, context)
                    params.rightMargin = DisplayUtils.dp2px(35, context)
                } else {
                    params.leftMargin = DisplayUtils.dp2px(29, context)
                    params.rightMargin = DisplayUtils.dp2px(29, context)
                }
                // Setting layoutParams again requests a new layout so the changed margins take
                // effect; this runs only on a selection change, not at bind time.
                viewPager.layoutParams = params //重置
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewPager.addOnPageChangeListener(pageListener!!)
    }

}
