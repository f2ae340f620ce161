/*
 * Lets a RecyclerView keep horizontal drags while it can still scroll that way, and hands them
 * back to its parent otherwise. Each event is compared with the previous one to toggle the
 * parent's requestDisallowInterceptTouchEvent, and the listener itself never intercepts.
 */
package com.dalsalor.zero.utils

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class RecyclerInterceptListener : RecyclerView.OnItemTouchListener{

    private var lastX = 0f
    private var lastY = 0f

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        when(e.action){
            MotionEvent.ACTION_DOWN -> {
                recyclerView.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only moves with more horizontal than vertical travel since the last event are
                // claimed, and only while the list can scroll in that direction.
                if (abs(lastX - x) > abs(lastY - y)) { // 水平滑动
                    val canScroll = recyclerView.canScrollHorizontally(getScrollDirection(lastX, x))
                    recyclerView.parent.requestDisallowInterceptTouchEvent(canScroll)
                }else{
                    recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                recyclerView.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        lastX = x
        lastY = y
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }


    private fun getScrollDirection(lastX: Float,x : Float):Int{
        // A finger moving right checks canScrollHorizontally(-1), toward the start; for example,
        // lastX 100 and x 120 give -1.
        return if (x > lastX) -1 //左滑
        else 1 // 右滑
    }
}
