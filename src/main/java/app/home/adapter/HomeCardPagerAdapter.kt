/*
 * Provides exactly two pages, the VIP card at index 0 and the invest card at any other index, each
 * 82.5% of the pager width. Each card's view and holder are created once, bound on creation and
 * cached. Later instantiateItem calls reuse the cached root, and refreshVipCard or
 * refreshInvestCard rebind the cached holder. Tapping a page passes its position to mCallback.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dalsalor.zero.main.home.adapter.viewholder.InvestCardViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.MemberZoneViewHolder
import com.dalsalor.zerohly.databinding.ItemInvestCardBinding
import com.dalsalor.zerohly.databinding.ItemVipCardBinding

/**
 * 卡片（0：VIP，1：投资）
 */
class HomeCardPagerAdapter(private val mCallback: (Int) -> Unit) :
    PagerAdapter() {

    /**
     * Cached holders, null until their page is first instantiated; until then the matching refresh
     * call does nothing.
     */
    private var mVipCard: MemberZoneViewHolder? = null
    private var mInvestCard: InvestCardViewHolder? = null

    override fun getCount() = 2

    /**
     * 卡片宽度占屏幕宽度的百分比
     */
    override fun getPageWidth(position: Int) = 0.825f

    override fun isViewFromObject(view: View, value: Any) = view == value

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only 0 picks the VIP card; 1, or any other value, picks the invest card.
        val view = when (position) {
            0 -> getOrCreateVipView(container)
            else -> getOrCreateInvestView(container)
        }
        // A cached view is added again on every instantiation. destroyItem's removeView detaches
        // it so the next add can succeed.
        container.addView(view)
        // The listener is set again each time, always reporting this page's position.
        view.setOnClickListener {
            mCallback.invoke(position)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, data: Any) {
        container.removeView(data as View)
    }

    /**
     * 获取或创建 vip卡片
     */
    private fun getOrCreateVipView(container: ViewGroup): View =
        mVipCard?.mBinding?.root ?: ItemVipCardBinding
            .inflate(LayoutInflater.from(container.context), container, false)
            .run {
                // The holder is stored before binding, so refreshVipCard later rebinds this same
                // instance.
                mVipCard = MemberZoneViewHolder(this)
                mVipCard?.bind()
                root
            }

    /**
     * 刷新vip 卡片
     */
    fun refreshVipCard() {
        mVipCard?.bind()
    }

    /**
     * 获取或创建 投资卡片
     */
    private fun getOrCreateInvestView(container: ViewGroup): View =
        mInvestCard?.mBinding?.root ?: ItemInvestCardBinding
            .inflate(LayoutInflater.from(container.context), container, false)
            .run {
                // Same caching as the VIP card: the stored holder is what refreshInvestCard
                // rebinds.
                mInvestCard = InvestCardViewHolder(this)
                mInvestCard?.bindInvestCard()
                root
            }

    /**
     * 刷新投资卡片
     */
    fun refreshInvestCard() {
        mInvestCard?.bindInvestCard()
    }

}
