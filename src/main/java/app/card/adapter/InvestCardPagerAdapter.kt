/*
 * Feeds a ViewPager with investment cards, repeating a short list of InvestCardType values across
 * a large page count so the pages cycle through the list. instantiateItem maps each page position
 * to a list index and picks a super, zero or normal card layout by the card's type. It adds the
 * inflated view to the container and returns that view as the page key, which isViewFromObject and
 * destroyItem then use. A tap on a card's subscribe button reports only the card type. A tap on
 * the card body reports the type together with the raw pager position.
 */
package app.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dalsalor.zero.enums.InvestCardType
import com.dalsalor.zerohly.databinding.ItemNormalCardBinding
import com.dalsalor.zerohly.databinding.ItemSuperCardBinding
import com.dalsalor.zerohly.databinding.ItemZeroCardBinding

class InvestCardPagerAdapter(
    private val data: List<InvestCardType>,
    private val subscribeCallback: (InvestCardType) -> Unit,
    private val clickCallback: (InvestCardType, Int) -> Unit
) : PagerAdapter() {
    override fun getCount(): Int {
        // The page count is fixed and does not depend on the list size; with 3 cards, pages 0 to
        // 2999 cycle through indexes 0, 1, 2, 0 and so on.
        return 3000
    }

    override fun isViewFromObject(view: View, value: Any): Boolean {
        // The page view itself serves as the key, since instantiateItem returns the root view it
        // added.
        return view == value
    }

    override fun destroyItem(container: ViewGroup, position: Int, data: Any) {
        // Here the parameter data shadows the card list field; it holds the key that
        // instantiateItem returned, which is the page's root view.
        container.removeView(data as View)
    }

    // Maps the pager position onto an index of the card list
    private fun toRealPosition(position: Int): Int {
        // For a non-negative position the remainder is the index: position 7 with 3 cards gives 1.
        // The list must not be empty, or the modulo throws ArithmeticException.
        return (position % data.size).let { if(it >= 0) it else data.size + position }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition = toRealPosition(position)
        // SUPER and ZERO each get their own layout; every other type falls back to the normal card
        // layout.
        return when(data[realPosition]) {
            InvestCardType.SUPER -> createSuperView(container, realPosition, position)
            InvestCardType.ZERO -> createZeroView(container, realPosition, position)
            else -> createNormalView(container, realPosition, position)
        }
    }

    private fun createNormalView(group: ViewGroup, realPosition: Int, position: Int): View {
        // Inflated with attachToRoot false, then added explicitly below, because instantiateItem
        // must add its page to the container itself.
        val binding = ItemNormalCardBinding.inflate(LayoutInflater.from(group.context), group, false)

        // Each listener captures realPosition and position when the view is created, so a page
        // view always reports the card it was built for.
        binding.subscribeButton.setOnClickListener { view ->  onNormalSubscribeClick(realPosition, view) }

        binding.root.setOnClickListener { view ->  onNormalCardClick(realPosition, position, view) }

        group.addView(binding.root)

        return binding.root
    }

    private fun createSuperView(group: ViewGroup, realPosition: Int, position: Int): View {
        val binding = ItemSuperCardBinding.inflate(LayoutInflater.from(group.context), group, false)

        binding.subscribeButton.setOnClickListener{ view -> onSuperSubscribeClick(realPosition, view) }

        binding.root.setOnClickListener{ view -> onSuperCardClick(realPosition, position, view) }

        group.addView(binding.root)

        return binding.root
    }

    private fun createZeroView(group: ViewGroup, realPosition: Int, position: Int): View {
        val binding = ItemZeroCardBinding.inflate(LayoutInflater.from(group.context), group, false)

        binding.subscribeButton.setOnClickListener{ view -> onZeroSubscribeClick(realPosition, view) }

        binding.root.setOnClickListener{ view -> onZeroCardClick(realPosition, position, view) }

        group.addView(binding.root)

        return binding.root
    }

    private fun onNormalSubscribeClick(realPosition: Int, view: View) {
        // Looks up the card type from the captured index and passes only the type on.
        subscribeCallback.invoke(data[realPosition])
    }

    private fun onZeroSubscribeClick(realPosition: Int, view: View) {
        subscribeCallback.invoke(data[realPosition])
    }

    private fun onSuperSubscribeClick(realPosition: Int, view: View) {
        subscribeCallback.invoke(data[realPosition])
    }

    private fun onNormalCardClick(realPosition: Int, position: Int, view: View) {
        // The second argument is the raw pager position, not the list index: page 7 of a 3-card
        // list reports 7 together with the card at index 1.
        clickCallback.invoke(data[realPosition], position)
    }

    private fun onZeroCardClick(realPosition: Int, position: Int, view: View) {
        clickCallback.invoke(data[realPosition], position)
    }

    private fun onSuperCardClick(realPosition: Int, position: Int, view: View) {
        clickCallback.invoke(data[realPosition], position)
    }

}
