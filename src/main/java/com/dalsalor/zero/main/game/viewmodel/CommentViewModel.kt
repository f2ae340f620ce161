/*
 * Drives a comment thread: it loads a page of replies under one comment, posts a reply, deletes a
 * comment and likes a comment, each as one network request. Every request is kept in
 * subscriptionMap under its own key, so starting the same kind of request again disposes the one
 * still running. The companion callbacks clear that key when the request ends. The detail result
 * goes to setData, and the other three results go to their LiveData fields. Failures are reported
 * as a model whose code is -1.
 */
package com.dalsalor.zero.main.game.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseModel
import com.dalsalor.zero.base.vm.BaseVM
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.TopicLikeBean
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.utils.StringUtils
import java.util.HashMap

class CommentViewModel :  BaseVM<BaseDataModel<MessageReplayBean>>() {

    /**
     * Holds the server reply from addComment, or a fresh BaseModel with code -1 when the request
     * fails.
     */
    val addCommentLiveData: MutableLiveData<BaseModel> = MutableLiveData()

    /**
     * The first value is the commentId passed to deleteComment, so an observer can tell which item
     * the result belongs to; the second has code -1 on failure.
     */
    val deleteCommentLiveData: MutableLiveData<Pair<Int, BaseModel>> = MutableLiveData()

    //点赞
    val praiseLiveData: MutableLiveData<Pair<Int, BaseDataModel<TopicLikeBean>>> = MutableLiveData()

    /**
     * Sent as pageSize with every loadCommentDetail call, so each page asks for 10 replies and
     * pageNo alone picks the page.
     */
    private val pageSize = 10

    fun loadCommentDetail(pageNo: Int, commentId: Int) {
        val map = HashMap<String, Any>()
        map["commentId"] = commentId
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize

        val key = "comment/getCommentDetail"
        // Disposes an unfinished earlier detail request first, so an older page cannot arrive
        // after a newer one and replace it through setData.
        subscriptionMap[key]?.takeIf { !it.isDisposed }?.dispose()
        subscriptionMap[key] = BTApp.getInstances().httpServer.getCommentDetail(
            setGetParams(map)
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // Inside this lambda `this` is the view model, because the lambda has no receiver;
                // the companion callbacks take it as a parameter.
                onCommentDetailSuccess(this, it)
            }, {
                onCommentDetailError(this, it)
            })
    }

    /**
     * commentType is always sent as 2. The reply fields go out only when replayNickname is not
     * empty, so with the defaults ("" and 0) the request carries just content, commentId and
     * relationId.
     */
    fun addComment(
        content: String,
        subjectId: String,
        commentId: Int,
        replayNickname: String = "",
        relaReplyId: Int = 0
    ) {
        val map = HashMap<String, Any>()
        map["commentType"] = 2
        map["content"] = content
        map["commentId"] = commentId
        map["relationId"] = subjectId
        // relaReplyId is dropped whenever the nickname is empty, even if a non-zero id was passed.
        if (StringUtils.isNotEmpty(replayNickname)) {
            map["replyNickname"] = replayNickname
            map["relaReplyId"] = relaReplyId
        }

        val key = "comment/addComment"
        // Only one add request is tracked at a time: a second tap while the first is running
        // disposes the first, and only the second posts to addCommentLiveData.
        subscriptionMap[key]?.takeIf { !it.isDisposed }?.dispose()
        subscriptionMap[key] = BTApp.getInstances().httpServer.addComment(
            setPostParams(map)
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                onAddCommentSuccess(this, it)
            }, {
                onAddCommentError(this, it)
            })
    }

    /**
     * 删除评论
     */
    fun deleteComment(commentId: Int) {
        val map = HashMap<String, Any>()
        map["commentId"] = commentId

        val key = "comment/deleteComment"
        subscriptionMap[key]?.takeIf { !it.isDisposed }?.dispose()
        subscriptionMap[key] = BTApp.getInstances().httpServer.deleteComment(
            setPostParams(map)
        )
            .observeOn(RxSchedulers.mainThread())
            .subscribeOn(RxSchedulers.io())
            .subscribe({
                // The response does not carry the id of the deleted comment, so the commentId
                // captured from the call is paired with it.
                onDeleteCommentSuccess(this, commentId, it)
            }, {
                onDeleteCommentError(this, commentId, it)
            })
    }

    //添加点赞
    fun addPraise(commentId: Int) {
        val hashMap = HashMap<String, Any>()
            .apply {
                this["commentId"] = commentId
            }

        // This key is written inline, and it must match the string that onPraiseSuccess and
        // onPraiseError clear.
        subscriptionMap["comment/addPraise"]?.takeIf { !it.isDisposed }?.dispose()
        subscriptionMap["comment/addPraise"] = BTApp.getInstances().httpServer.addCommentPraise(setPostParams(hashMap))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                onPraiseSuccess(this, commentId, it)
            }, {
                onPraiseError(this, commentId, it)
            })
    }

    /**
     * Each callback first clears its key in subscriptionMap, so the map no longer refers to a
     * finished disposable, and then publishes a result.
     */
    companion object {
        private fun onDeleteCommentSuccess(
            vm: CommentViewModel,
            commentId: Int,
            baseBean: BaseModel
        ) {
            vm.subscriptionMap["comment/deleteComment"] = null
            // postValue hands the pair to the main thread; if several pairs are posted before it
            // runs, observers see only the last one.
            vm.deleteCommentLiveData.postValue(Pair(commentId, baseBean))
        }

        private fun onDeleteCommentError(vm: CommentViewModel, commentId: Int, throwable: Throwable) {
            vm.subscriptionMap["comment/deleteComment"] = null
            // The error is turned into a BaseModel with code -1, so observers handle success and
            // failure through one LiveData; the throwable itself is not passed on.
            val baseBean = BaseModel().apply {
                code = -1
            }
            vm.deleteCommentLiveData.postValue(Pair(commentId, baseBean))
        }

        private fun onCommentDetailSuccess(
            vm: CommentViewModel,
            dataModel: BaseDataModel<MessageReplayBean>
        ) {
            vm.subscriptionMap["comment/getCommentDetail"] = null
            vm.setData(dataModel)
        }

        private fun onCommentDetailError(vm: CommentViewModel, throwable: Throwable) {
            vm.subscriptionMap["comment/getCommentDetail"] = null
            // The failure model is built from the throwable's message, which can be null.
            val fail = BaseDataModel.onFail<MessageReplayBean>(throwable.message)
            vm.setData(fail)
        }

        private fun onPraiseSuccess(
            vm: CommentViewModel,
            commentId: Int,
            baseBean: BaseDataModel<TopicLikeBean>
        ) {
            vm.subscriptionMap["comment/addPraise"] = null
            vm.praiseLiveData.postValue(Pair(commentId, baseBean))
        }

        private fun onPraiseError(vm: CommentViewModel, commentId: Int, throwable: Throwable) {
            vm.subscriptionMap["comment/addPraise"] = null
            // A like that fails is reported as an empty BaseDataModel with code -1, still paired
            // with the commentId.
            val baseBean = BaseDataModel<TopicLikeBean>().apply {
                code = -1
            }
            vm.praiseLiveData.postValue(Pair(commentId, baseBean))
        }

        private fun onAddCommentSuccess(vm: CommentViewModel, baseBean: BaseModel) {
            vm.subscriptionMap["comment/addComment"] = null
            vm.addCommentLiveData.postValue(baseBean)
        }

        private fun onAddCommentError(vm: CommentViewModel, throwable: Throwable) {
            vm.subscriptionMap["comment/addComment"] = null
            val baseBean = BaseModel().apply {
                code = -1
            }
            vm.addCommentLiveData.postValue(baseBean)
        }
    }
}
