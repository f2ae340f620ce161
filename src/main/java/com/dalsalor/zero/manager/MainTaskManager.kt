/*
 * Steps through a fixed sequence of task ids 0 to 3 and publishes the current one through a
 * LiveData. The index only moves forward. advanceToTask(id) posts the task after id when id is at
 * or past currentIndex, and start, guarded by a flag, posts task 1 once.
 */
package com.dalsalor.zero.manager

import androidx.lifecycle.LiveData
import r5.CustomLiveData

class MainTaskManager private constructor() {

    private var started: Boolean = false
    private var currentIndex = 0

    //内部持有一个 LiveData
    private val taskLiveData = CustomLiveData<Int>()

    // 开启任务的列表
    private var taskList = arrayListOf(0, 1, 2, 3)

    /**
     * 提供外部获取当前任务的方法
     */
    fun getTaskLiveData(): LiveData<Int> = taskLiveData

    /**
     * 手动进入下一步
     */
    fun advanceToTask(taskId: Int) {
        val indexOf = taskList.indexOf(taskId)
        if (indexOf < 0 || taskList.size - 1 == indexOf) {
            // 不存在的任务 id 或者最后一个任务，直接返回
            return
        }
        // For example, with currentIndex 1, advanceToTask(2) sets it to 3 and posts 3, while
        // advanceToTask(0) does nothing because 0 is below 1.
        if (indexOf >= currentIndex) {
            // 下一步也更新一下
            currentIndex = indexOf + 1
            val task = taskList[currentIndex]
            taskLiveData.postValue(task)
        }

    }

    fun start() {
        if (started) {
            return
        }

        started = true
        advanceToTask(0)
    }

    companion object {
        private val INSTANCE by lazy { MainTaskManager() }

        @JvmStatic
        fun getInstance(): MainTaskManager {
            return INSTANCE
        }
    }
}
