package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zerohly.databinding.ActivityCommentBinding

/**
 * 游戏评论: a game's comment list under a title bar.
 */
class GameCommentActivity : AppCompatActivity() {

    companion object {
        const val TITLE = "title"
        const val GAME_ID = "game_id"
        const val GAME_NAME = "game_name"

        @JvmStatic
        fun start(context: Context, title: String?, gameId: Int, gameName: String?) {
            val intent = Intent(context, GameCommentActivity::class.java)
                .putExtra(TITLE, title)
                .putExtra(GAME_ID, gameId)
                .putExtra(GAME_NAME, gameName)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    lateinit var mBinding: ActivityCommentBinding

    val gameId: Int by lazy { intent.getIntExtra(GAME_ID, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCommentBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.tvTitle.text = intent.getStringExtra(TITLE)
        mBinding.ivBack.setOnClickListener { finish() }
    }
}
