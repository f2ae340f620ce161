package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zerohly.databinding.ActivityGameTopicBinding

/**
 * 专题页: one topic (subject) with its content rows and comments.
 */
class GameTopicActivity : AppCompatActivity() {

    companion object {
        const val TOPIC_ID = "topic_id"

        @JvmStatic
        fun start(context: Context, subjectId: String?) {
            val intent = Intent(context, GameTopicActivity::class.java).putExtra(TOPIC_ID, subjectId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, subjectId: String?) = start(context, subjectId)
    }

    lateinit var mBinding: ActivityGameTopicBinding

    val topicId: String by lazy { intent.getStringExtra(TOPIC_ID) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGameTopicBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener { finish() }
    }
}
