/*
 * Keeps one process-wide cache, created lazily, that maps an integer index from 0 to 4 to a
 * fragment. getFragment builds the fragment for an index on its first request and returns that
 * same instance on later requests. clearCache empties the map, so the next request builds fresh
 * fragments.
 */
package com.dalsalor.zero.main.home.helper;

import com.dalsalor.zero.base.BTBaseFragment;
import com.dalsalor.zero.main.home.fragment.CategoryMainFragment;
import com.dalsalor.zero.main.home.fragment.PersonalFragment;
import com.dalsalor.zero.main.home.fragment.RecommendMainFragment;
import com.dalsalor.zero.main.home.fragment.RevenueCenterFragment;
import com.dalsalor.zero.main.home.fragment.WelfareFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页缓存
 */
public class HomeFragmentCache {
    public static HomeFragmentCache instance;

    /**
     * getCache returns this map itself, so any change a caller makes to it changes the cache.
     */
    public Map<Integer, BTBaseFragment> fragmentCache = new HashMap<>();

    public static HomeFragmentCache getInstance() {
        if (instance == null) {
            instance = new HomeFragmentCache();
        }
        return instance;
    }

    public void clearCache() {
        fragmentCache.clear();
    }

    public Map<Integer, BTBaseFragment> getCache() {
        return fragmentCache;
    }

    /**
     * An index outside 0–4 returns null and caches nothing. A null map is recreated before lookup.
     */
    public BTBaseFragment getFragment(int index) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        BTBaseFragment fragment = fragmentCache.get(index);
        if (fragment == null) {
            if (index == 0) {
                fragment = RecommendMainFragment.Companion.newInstance();
            } else if (index == 1) {
                fragment = CategoryMainFragment.Companion.newInstance();
            } else if (index == 2) {
                fragment = RevenueCenterFragment.Companion.newInstance();
            } else if (index == 3) {
                fragment = PersonalFragment.Companion.newInstance();
            } else if (index == 4) {
                fragment = WelfareFragment.Companion.newInstance();
            }
            if (fragment != null) {
                fragmentCache.put(index, fragment);
            }
        }
        return fragment;
    }


}
