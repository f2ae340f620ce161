package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalsalor.zero.main.game.helper.GameTaskHelper
import com.dalsalor.zerohly.databinding.ActivityGameInfoBinding

/**
 * 游戏详情: the game's pages (detail, comments, accounts for sale) in a pager under a title bar.
 */
class GameInfoActivity : AppCompatActivity() {

    companion object {
        const val GAME_ID = "game_id"

        @JvmStatic
        fun start(context: Context, gameId: Int) {
            val intent = Intent(context, GameInfoActivity::class.java).putExtra(GAME_ID, gameId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, gameId: Int) = start(context, gameId)
    }

    lateinit var mBinding: ActivityGameInfoBinding

    val gameId: Int by lazy { intent.getIntExtra(GAME_ID, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGameInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.tvOpenServer.setOnClickListener { OpenServerActivity.start(this, gameId) }
        GameTaskHelper().show(this)
    }

    /** The comment page is the second one. */
    fun switchToCommentFragment() {
        mBinding.viewPager.currentItem = 1
    }
}
