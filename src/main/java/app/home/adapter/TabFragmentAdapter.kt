/*
 * Serves prebuilt fragments from data as pager pages, with title[position] as each tab label.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only the current page's fragment reaches the resumed
 * state.
 */
package app.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dalsalor.zero.base.BTBaseFragment

class TabFragmentAdapter(
    fm: FragmentManager,
    private var data: List<BTBaseFragment>,
    private var title: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = data[position]

    override fun getCount(): Int = data.size

    /**
     * title must have at least data.size entries, or this index throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = title[position]
}
