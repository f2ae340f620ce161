package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zerohly.databinding.ActivityMessageReplayBinding

/**
 * 评论详情: one comment and its replies. type 1 is a game's comment (relationId is the gameId),
 * type 0 a topic's (relationId is the topicId).
 */
class MessageReplayActivity : AppCompatActivity() {

    companion object {
        const val COMMENT_ID = "comment_id"
        const val PAGE_SOURCE = "page_source"
        const val TYPE = "type"
        const val RELATION_ID = "relation_id"

        @JvmStatic
        fun start(context: Context, commentId: Int, pageSource: String?, type: Int, relationId: String) {
            val intent = Intent(context, MessageReplayActivity::class.java)
                .putExtra(COMMENT_ID, commentId)
                .putExtra(PAGE_SOURCE, pageSource)
                .putExtra(TYPE, type)
                .putExtra(RELATION_ID, relationId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, commentId: Int, type: Int, relationId: String) =
            start(context, commentId, null, type, relationId)
    }

    lateinit var mBinding: ActivityMessageReplayBinding

    val commentId: Int by lazy { intent.getIntExtra(COMMENT_ID, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageReplayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener { finish() }
    }
}
