/*
 * Creates one ViewPager2 page per class in the given list, so the list's order and size define the
 * pages. Four known fragment classes map to their factories; all but NewVipFragment receive the
 * game id. Any other class falls back to a GameInfoFragment for the same game.
 */
package com.dalsalor.zero.main.game.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalsalor.zero.main.game.fragment.GameCommentFragment
import com.dalsalor.zero.main.game.fragment.GameInfoFragment
import com.dalsalor.zero.main.game.fragment.GameTransactionFragment
import com.dalsalor.zero.main.game.fragment.NewVipFragment

class GameFragmentAdapter(
    fragmentList: List<Class<*>>,
    private val gameId: Int,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private val fragmentClasses = fragmentList

    override fun createFragment(position: Int): Fragment {
        val clazz: Class<*> = fragmentClasses[position]
        return when {
            clazz == GameInfoFragment::class.java -> GameInfoFragment.create(gameId)
            clazz == GameCommentFragment::class.java -> GameCommentFragment.newInstance(gameId)
            clazz == NewVipFragment::class.java -> NewVipFragment.newInstance()
            clazz == GameTransactionFragment::class.java -> GameTransactionFragment.newInstance(gameId)
            else -> GameInfoFragment.create(gameId)
        }
    }

    override fun getItemCount(): Int = fragmentClasses.size
}
