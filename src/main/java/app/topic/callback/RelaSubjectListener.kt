/*
 * Callbacks for tapping a related subject, which pass its period index, and for a refresh.
 */
package app.topic.callback

import com.dalsalor.zero.bean.details.RelaSubjectBean

interface RelaSubjectListener {
    fun onRelaSubjectClick(topicRelaSubjectBean: RelaSubjectBean,periodIndex:Int)
    fun onRefresh()
}
