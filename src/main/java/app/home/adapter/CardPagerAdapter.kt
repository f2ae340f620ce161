/*
 * Pages through dataList with one inflated card view per page. Tapping a card logs a click count
 * with cardId and cardName, then opens GameTopicActivity with that item's jumpurl. The page view
 * is also the key object returned by instantiateItem, so isViewFromObject compares the two by
 * equality and destroyItem casts the key back to a View to remove it.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.home.model.CardSubjectListBean
import com.dalsalor.zerohly.databinding.ItemCardSubjectBinding

class CardPagerAdapter(
    var dataList: ArrayList<CardSubjectListBean>,
    var cardId: Int,
    var cardName: String
) : PagerAdapter() {

    override fun getCount(): Int = dataList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mBinding =
            ItemCardSubjectBinding.inflate(LayoutInflater.from(container.context))
        mBinding.bean = dataList[position]
        // The closure captures this page's position, so the click reads dataList at that index
        // when it fires.
        mBinding.cardView.setOnClickListener {
            onCardClick(position, it)
        }
        container.addView(mBinding.root)
        return mBinding.root
    }

    private fun onCardClick(position: Int, view: View) {
        GGSMD.homeCardListContentCardClickCount(
            cardId.toString(),
            cardName,
            1
        )
        GameTopicActivity.start(
            view.context,
            dataList[position].jumpurl
        )
    }

    override fun isViewFromObject(view: View, other: Any): Boolean = view == other

    override fun destroyItem(container: ViewGroup, position: Int, other: Any) {
        // The key object is the root view that instantiateItem added, so removing it undoes that
        // add.
        container.removeView(other as View)
    }

    // 重写这个方法，直接返回POSITION_NONE就行了
    override fun getItemPosition(other: Any): Int = POSITION_NONE
}
