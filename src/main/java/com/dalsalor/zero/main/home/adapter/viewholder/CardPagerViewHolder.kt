/*
 * Shows a titled horizontal pager of cards inside a RecyclerView row. The autoScroll flag picks
 * one of two sources: game cards or subject cards. The first bind copies the list into an
 * ArrayList held by this holder and creates the matching adapter. Later binds refill that same
 * list in place and update the adapter's fields, so the pager keeps a single adapter. Every bind
 * replaces the page listener with a new CardPageChangeListener that knows the last page index.
 * That listener changes the pager's side margins whenever a page is selected.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.home.adapter.CardPagerAdapter
import app.home.adapter.CardVoucherPagerAdapter
import com.dalsalor.zero.custom.CatchViewPage
import com.dalsalor.zero.main.home.model.CardGameListBean
import com.dalsalor.zero.main.home.model.CardSubjectListBean
import com.dalsalor.zero.main.home.model.RecommendResultBean
import com.dalsalor.zero.utils.DisplayUtils
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zerohly.databinding.CardPagerBinding

class CardPagerViewHolder(
    mBinding: CardPagerBinding,
    val autoScroll: Boolean
) : RecyclerView.ViewHolder(mBinding.root) {
    private var pager: CatchViewPage = mBinding.viewPager
    private var gameAdapter: CardVoucherPagerAdapter? = null
    private var subjectAdapter: CardPagerAdapter? = null
    private var titleView: TextView = mBinding.xyflTitle
    private var gameCards: ArrayList<CardGameListBean>? = null
    private var subjectCards: ArrayList<CardSubjectListBean>? = null
    private var pageListener: CardPageChangeListener? = null

    fun bind(position: Int, data: RecommendResultBean) {
        // In subject mode, an empty or null subject list returns before anything is touched, so a
        // recycled pager keeps its previous content. Game mode has no such check.
        if(autoScroll && ListUtils.isNullOrEmpty(data.cardSubjectList)){
            return
        }
        val context = itemView.context
        pager.pageMargin = DisplayUtils.dpToPx(10, context)
        // The view id is the adapter position plus one, so position 0 gets id 1 and pagers in
        // different rows get different ids.
        pager.id = position + 1
        pager.offscreenPageLimit = 3
        var totalIndex = 0
        // Whether an adapter is already set decides the path. The else branch relies on the list
        // and adapter created here, and autoScroll cannot change for this holder, so those `!!`
        // calls find them non-null.
        if (pager.adapter == null) {
            if (!autoScroll) {
                gameCards = ArrayList(data.cardGameList)
                // totalIndex is the last page index: 4 cards give 3, and an empty list gives -1.
                totalIndex = gameCards!!.size - 1
                gameAdapter =
                    CardVoucherPagerAdapter(
                        context,
                        gameCards,
                        data.keyId,
                        data.title
                    )
                pager.adapter = gameAdapter
            } else {
                subjectCards = ArrayList(data.cardSubjectList)
                totalIndex = subjectCards!!.size - 1
                subjectAdapter =
                    CardPagerAdapter(
                        subjectCards!!,
                        data.keyId,
                        data.title
                    )
                pager.adapter = subjectAdapter
            }
        } else {
            // totalIndex is taken from the refilled list, so the replacing listener sees the
            // current page count.
            if (!autoScroll) {
                gameCards!!.clear()
                gameCards!!.addAll(data.cardGameList)
                totalIndex = gameCards!!.size - 1
                gameAdapter!!.position = data.keyId
                gameAdapter!!.source = data.title
                gameAdapter!!.notifyDataSetChanged()
            } else {
                subjectCards!!.clear()
                subjectCards!!.addAll(data.cardSubjectList)
                totalIndex = subjectCards!!.size - 1
                subjectAdapter!!.cardId = data.keyId
                subjectAdapter!!.cardName = data.title
                subjectAdapter!!.notifyDataSetChanged()
            }
        }
        // The cast assumes the pager sits in a LinearLayout. This same params object is handed to
        // the listener, which changes its margins in place.
        val params = pager.layoutParams as LinearLayout.LayoutParams
        titleView.text = data.title
        // Removing the previous listener leaves only one active. Otherwise an older one with a
        // stale lastIndex would also react to page changes.
        pageListener?.let { pager.removeOnPageChangeListener(it) }
        pageListener =
            CardPageChangeListener(
                totalIndex,
                params,
                context,
                this
            )
        pager.addOnPageChangeListener(pageListener!!)
    }

    /**
     * Sets the pager's margins from the selected page. The first page gets 23 dp left and 35 dp
     * right, the last page 35 dp left and 23 dp right, and any middle page 29 dp on both sides.
     */
    class CardPageChangeListener(
        private val lastIndex: Int,
        private val params: LinearLayout.LayoutParams,
        private val context: Context,
        private val holder: CardPagerViewHolder
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // With lastIndex 0 (one page), the margins stay as they were, but the params are still
            // reassigned below.
            if (lastIndex != 0) {
                if (position == lastIndex) {
                    params.leftMargin = DisplayUtils.dpToPx(35, context)
                    params.rightMargin =
                        DisplayUtils.dpToPx(23, context)
                } else if (position == 0) {
                    params.leftMargin =
                        DisplayUtils.dpToPx(23, context)
                    params.rightMargin =
                        DisplayUtils.dpToPx(35, context)
                } else {
                    params.leftMargin =
                        DisplayUtils.dpToPx(29, context)
                    params.rightMargin =
                        DisplayUtils.dpToPx(29, context)
                }
            }
            // Reassigning layoutParams makes the pager lay out again with the changed margins. The
            // nested class reads the holder's private pager field directly.
            holder.pager.layoutParams = params
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
