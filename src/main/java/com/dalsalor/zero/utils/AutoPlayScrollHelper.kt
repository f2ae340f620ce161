/*
 * Drives auto-play for a video list: a scroll listener registered at construction records the last
 * scroll direction and, when scrolling settles, asks playFirstVisibleVideo to start one video.
 * Candidates are the laid-out children whose tag is a Pausable ViewHolder, judged by the locally
 * visible rectangle of the DkPlayerView found inside each. Playback state and starting playback
 * stay with the caller through the isPlaying and startPlay lambdas, and the network check gates
 * both the idle trigger and tryAutoPlay.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import video.Pausable
import xyz.doikki.videoplayer.util.PlayerUtils

/**
 * 列表自动播放滚动辅助类
 * 
 * 封装列表中视频自动播放的滚动监听逻辑，包括：
 * - 滚动方向检测（向上滚动 vs 向下滚动）
 * - 滚动停止后的自动播放触发
 * - 寻找滚动方向上的下一个可播放视频（几何检测，不触发 layoutManager 测量）
 * - 检查视频是否已在播放（几何检测，不触发 layoutManager 测量）
 * 
 * ## 性能优化说明：
 * 所有判断逻辑均通过 View 的已布局属性直接进行几何计算，
 * 不调用 findViewByPosition 或 findViewHolderForAdapterPosition，
 * 避免在滚动回调中反复触发 layoutManager 重新测量子项。
 * 
 * @param recyclerView 已设置 adapter 的 RecyclerView
 * @param isPlaying 检查指定位置是否正在播放的回调
 * @param startPlay 触发开始播放的回调
 */
class AutoPlayScrollHelper(
    private val recyclerView: RecyclerView,
    private val isPlaying: (position: Int) -> Boolean,
    private val startPlay: (position: Int) -> Unit
) {
    private val context = recyclerView.context

    /**
     * 是否启用自动播放。
     * 默认 false，由外部设置。
     */
    var isEnabled: Boolean = false

    /**
     * 是否允许在移动数据下自动播放。
     */
    var allowMobileData: Boolean = false
    
    /** 是否向上滚动 */
    private var isScrollUp: Boolean = false
    
    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // isEnabled only gates this idle trigger; tryAutoPlay and direct calls to
                // playFirstVisibleVideo do not read it.
                if (isEnabled && isAutoPlayAllowed() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playFirstVisibleVideo()
                }
            }

            // Each onScrolled overwrites the direction, so the idle handler sees only the last
            // delta; a dy of 0 counts as scrolling down.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy < 0 表示向上滚动（内容向下移动）
                // dy > 0 表示向下滚动（内容向上移动）
                isScrollUp = dy < 0
            }
        })
    }
    
    /**
     * 播放第一个可见视频。
     * 
     * 当滚动停止时调用，若已有可见视频在播放则跳过，否则查找并播放当前可见的第一个视频。
     * 
     */
    fun playFirstVisibleVideo() {
        if (isVideoPlaying(recyclerView)) return

        // 找到 RecyclerView 中第一个包含可播放视频的 item
        for (i in 0 until recyclerView.childCount) {
            // Children are visited in index order and the first match returns, so at most one
            // startPlay call happens per pass.
            val child = recyclerView.getChildAt(i) ?: continue
            val tag = child.tag
            if (tag is Pausable) {
                val vh = tag as RecyclerView.ViewHolder
                // Children whose holder reports NO_POSITION are skipped, so startPlay never
                // receives -1.
                if (vh.adapterPosition == RecyclerView.NO_POSITION) continue

                // 通过已布局的子项 View 直接计算可见性，不触发 layoutManager
                val visibleRect = Rect()
                val videoView = findPlayerView(vh.itemView)
                if (videoView != null) {
                    // getLocalVisibleRect sets top to the number of the view's own pixels clipped
                    // from above, 0 when its top edge is on screen.
                    videoView.getLocalVisibleRect(visibleRect)
                    // 向上滚动时要求视频顶部完整可见，向下滚动时要求视频顶部处于可见范围内
                    if (isScrollUp) {
                        // Example: a 400 px video with 150 px hidden above has top 150; it is
                        // skipped here but would start when scrolling down, since 150 lies in
                        // 0..400.
                        if (visibleRect.top == 0) {
                            startPlay(vh.adapterPosition)
                            return
                        }
                    } else {
                        if (visibleRect.top in 0..videoView.height) {
                            startPlay(vh.adapterPosition)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 在网络条件允许时尝试自动播放第一个可见视频。
     */
    fun tryAutoPlay() {
        if (isAutoPlayAllowed()) {
            playFirstVisibleVideo()
        }
    }

    /**
     * 递归查找 ViewGroup 中的 DkPlayerView 子视图。
     */
    fun findPlayerView(parent: View): View? {
        // Depth-first search that returns the first DkPlayerView met in child order, checking
        // parent itself first; null when none exists.
        if (parent is DkPlayerView) return parent
        if (parent is ViewGroup) {
            for (j in 0 until parent.childCount) {
                val child = parent.getChildAt(j)
                if (child is DkPlayerView) return child
                if (child is ViewGroup) {
                    val found = findPlayerView(child)
                    if (found != null) return found
                }
            }
        }
        return null
    }
    
    /**
     * 检查当前网络是否允许自动播放。
     * 
     * @return 如果允许在移动数据下自动播放，或当前使用 WiFi，返回 true
     */
    fun isAutoPlayAllowed(): Boolean {
        if (allowMobileData) return true
        // Returns true only when allowMobileData is set or PlayerUtils.getNetworkType reports 3.
        return PlayerUtils.getNetworkType(context) == 3
    }
    
    /**
     * 检查当前是否有视频正在可见区域播放。
     * 
     * 通过已布局子项 View 的几何位置计算可见性，不触发 layoutManager。
     * 
     * @param view 已设置 adapter 的 `RecyclerView`
     * @return 如果有可见的视频正在播放，返回 true
     */
    fun isVideoPlaying(view: RecyclerView): Boolean {
        // 遍历所有可见的子项 view，通过 tag 获取 ViewHolder
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i) ?: continue
            val tag = child.tag
            if (tag is Pausable) {
                // Pausable 的实现类同时是 ViewHolder
                val vh = tag as RecyclerView.ViewHolder
                if (vh.adapterPosition == RecyclerView.NO_POSITION) continue

                // 计算 itemView 中视频区域的可见像素（几何计算，不触发 layoutManager）
                val itemView = vh.itemView
                val videoView = findPlayerView(itemView) ?: continue
                val visibleRect = Rect()
                videoView.getLocalVisibleRect(visibleRect)
                // 判断视频区域是否在 RecyclerView 可视区域内
                if (visibleRect.top >= 0 && visibleRect.top <= videoView.height) {
                    // A playing video outside the test range is ignored here, letting
                    // playFirstVisibleVideo start another.
                    if (isPlaying(vh.adapterPosition)) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
