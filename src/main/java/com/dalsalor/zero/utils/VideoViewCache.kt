/*
 * Caches DkPlayerView instances keyed by getCacheKey(position), with a sorted position-to-key map
 * used to pick an end of the cached range to evict when maxSize is reached. Replacing, evicting or
 * removing a view goes through recycleView, which releases its player and detaches it from its
 * parent.
 */
package com.dalsalor.zero.utils

import android.view.ViewGroup
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * 视频View缓存管理（缓存满时移除离目标位置最远的项）
 * 按列表位置缓存绑定的DkPlayerView实例
 */
class VideoViewCache(
    private val maxSize: Int,
    private val getCacheKey: (position: Int) -> String
) {
    private val videoViewCache = LinkedHashMap<String, DkPlayerView>()
    private val keyCache = TreeMap<Int, String>() // 位置到Key的映射

    /**
     * 存入缓存
     */
    fun put(position: Int, videoView: DkPlayerView) {
        // 1. 清理该位置的旧 Key（该位置对应的 Key 已变化时）
        removeStaleEntry(position)

        // 2. 缓存已满，移除最远的
        if (videoViewCache.size == maxSize) {
            // evictNearest removes whichever of the lowest and highest cached positions lies
            // farther away; e.g. positions 2, 5, 9 and target 6 give |6-2|=4 > |6-9|=3, so
            // position 2 goes.
            evictNearest(position)
        }
        
        val key = getCacheKey(position)
        keyCache[position] = key
        videoViewCache[key] = videoView
    }
    
    /**
     * 获取指定位置的VideoView
     */
    operator fun get(position: Int): DkPlayerView? {
        val key = getCacheKey(position)
        // Looks up by the current key, so a position whose key has changed returns null even if an
        // old view is still cached.
        return videoViewCache[key]
    }

    fun releaseAll() {
        videoViewCache.values.forEach { recycleView(it) }
    }

    /**
     * 统一的清理逻辑：停止视频、移除父容器
     */
    fun recycleView(view: DkPlayerView?) {
        view?.let {
            // 1. 停止视频
            it.releasePlayer()
            // 2. 从父布局脱离
            (it.parent as? android.view.ViewGroup)?.removeView(it)
        }
    }

    fun remove(position: Int) {
        val key = getCacheKey(position)
        recycleView(videoViewCache[key])
        videoViewCache.remove(key)
        keyCache.remove(position)
    }

    /**
     * 移除指定位置已过期的缓存
     */
    fun removeStaleEntry(position: Int) {
        val currentKey = getCacheKey(position)
        val oldKey = keyCache[position]

        // 如果 Key 变动了，移除旧的 View
        if (oldKey != null && currentKey != oldKey) {
            val staleView = videoViewCache.remove(oldKey)
            recycleView(staleView)
        }
    }

    fun evictNearest(targetPosition: Int) {
        val (pos, key) = findNearestEntry(targetPosition)
        keyCache.remove(pos)
        recycleView(videoViewCache.remove(key))
    }

    fun findNearestEntry(target: Int): Pair<Int, String> {
        // firstKey and lastKey throw on an empty map, so this requires at least one tracked
        // position; on a tie the highest position is chosen.
        val diffFirst = target - keyCache.firstKey()
        val diffLast = target - keyCache.lastKey()

        // 谁离得远（绝对值大），就选谁扔掉
        val nearestEntry = if (Math.abs(diffFirst) > Math.abs(diffLast)) {
            keyCache.firstEntry()
        } else {
            keyCache.lastEntry()
        }

        return nearestEntry?.toPair() ?: Pair(0, videoViewCache.entries.first().key)
    }
}
