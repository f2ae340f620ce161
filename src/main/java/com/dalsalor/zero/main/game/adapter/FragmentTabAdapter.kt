/*
 * Pairs each map key with its fragment in the map's iteration order, so tab titles and pages share
 * indexes, and serves them through a FragmentStatePagerAdapter that resumes only the visible
 * fragment. Exceptions thrown while restoring saved pager state are printed and ignored instead of
 * propagating.
 */
package com.dalsalor.zero.main.game.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentTabAdapter(fm: FragmentManager, tabMap: Map<String, Fragment>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()

    private val titles = mutableListOf<String>()

    init {
        for ((key, value) in tabMap) {
            titles.add(key)
            fragments.add(value)
        }
    }


    override fun getCount() = titles.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence {
        // The modulo keeps the index within the title list; for example, position 4 with 3 titles
        // gives title 1.
        return titles[position % titles.size]
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
