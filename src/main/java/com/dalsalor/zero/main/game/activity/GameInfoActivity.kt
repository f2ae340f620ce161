/*
 * Shows one game's pages in a ViewPager2 under a row of text tabs built in code, plus a download
 * button fed by GameInfoViewModel. initData asks the view model for the game's detail. The answer
 * sets the title and the saved name, and it is handed back to the view model for the download
 * task. The view model's downloadLiveData binds the button. Button taps on a game that is not
 * online yet, or is in internal test, go to book, which calls the view model and marks the entity
 * once the server agrees. gameId and switchToCommentFragment are public.
 */
package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.game.adapter.GameFragmentAdapter
import com.dalsalor.zero.main.game.fragment.GameCommentFragment
import com.dalsalor.zero.main.game.fragment.GameInfoFragment
import com.dalsalor.zero.main.game.fragment.NewVipFragment
import com.dalsalor.zero.main.game.fragment.GameTransactionFragment
import com.dalsalor.zero.main.game.helper.GameTaskHelper
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.main.gift.activity.GiftListActivity
import com.dalsalor.zero.main.user.activity.VoucherListActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGameInfoBinding

/**
 * 游戏详情: the game's pages (detail, comments, VIP privileges, accounts for sale; GameFragmentAdapter) in tabs under
 * a title bar with the game's name, its gifts, its vouchers and its server schedule, and its download button. The
 * pages share this activity's GameInfoViewModel, which loads the game's detail.
 */
class GameInfoActivity : BaseBindingActivity<ActivityGameInfoBinding>() {

    companion object {
        const val GAME_ID = "game_id"

        @JvmStatic
        fun start(context: Context, gameId: Int) {
            val intent = Intent(context, GameInfoActivity::class.java).putExtra(GAME_ID, gameId)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun jump(context: Context, gameId: Int) = start(context, gameId)
    }

    private val viewModel: GameInfoViewModel by viewModels()

    /**
     * Falls back to 0 when the extra is missing; it is also passed to every page through
     * GameFragmentAdapter.
     */
    val gameId: Int by lazy { intent.getIntExtra(GAME_ID, 0) }

    /**
     * Null until the detail arrives, so a voucher tap before then passes null to
     * VoucherListActivity.
     */
    private var gameName: String? = null

    /**
     * Holds the tabs in page order, so a tab's index is its page's index.
     */
    private val tabs = mutableListOf<TextView>()

    override fun createBinding() = ActivityGameInfoBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvOpenServer.setOnClickListener { OpenServerActivity.start(this, gameId) }
        binding.tvGameGift.setOnClickListener { GiftListActivity.jump(this, gameId) }
        binding.tvGameVoucher.setOnClickListener { VoucherListActivity.jump(this, gameId, gameName) }
        // titles and pages must stay in the same order: the tab at index i switches to page i.
        val titles = listOf(R.string.game_detail_tab, R.string.game_comment_tab, R.string.game_vip_tab,
            R.string.game_trade_tab)
        val pages = listOf(GameInfoFragment::class.java, GameCommentFragment::class.java, NewVipFragment::class.java,
            GameTransactionFragment::class.java)
        binding.viewPager.adapter = GameFragmentAdapter(pages, gameId, this)
        // Keeps all four pages alive, so moving between tabs does not recreate them.
        binding.viewPager.offscreenPageLimit = pages.size
        titles.forEachIndexed { i, title ->
            val tab = TextView(this).apply {
                text = getString(title)
                gravity = Gravity.CENTER
                setOnClickListener { binding.viewPager.currentItem = i }
            }
            // A width of 0 with weight 1 splits the row equally among the tabs.
            binding.llTabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabs += tab
        }
        // Keeps the selected tab in step when the user swipes between pages.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // Marks the first tab before any page-change callback has run.
        selectTab(0)
        GameTaskHelper().show(this)
    }

    override fun initData() {
        viewModel.gameInfoLiveData.observe(this) {
            // On failure the title stays unset and the download button is not updated from this
            // answer.
            if (it.isFail || it.data == null) {
                showToast(it.message)
                return@observe
            }
            gameName = it.data.gameName
            binding.tvTitle.text = gameName
            viewModel.updateDownloadTask(gameId, it.data)
        }
        // The button's tap callback passes the entity to book; the other two arguments are
        // ignored.
        viewModel.downloadLiveData.observe(this) { binding.downloadButton.bind(it.first, 0) { entity, _, _ -> book(entity) } }
        viewModel.loadGameDetail(gameId)
    }

    /** A tap on a game not online yet (9) sets its online notice, on one in internal test (101) books the test; the
     *  answer's message shows and, once set, the button reads so (10). */
    private fun book(entity: DownloadEntity) {
        // Each branch sends its tracking event and returns the view model's answer LiveData; any
        // other status does nothing.
        val answer = when (entity.status) {
            9 -> { GGSMD.subscribeCount(gameId, gameName); viewModel.setGameOnline(gameId) }
            101 -> { GGSMD.detailspagehoufayuyueButtonClick(gameId, gameName); viewModel.setInternalTestOnline(gameId) }
            else -> return
        }
        // Every tap observes a new answer; on success status 10 is set on the same entity the
        // button holds, and refresh redraws it.
        answer.observe(this) {
            showToast(it.message)
            if (it.isFail) return@observe
            entity.status = 10
            binding.downloadButton.refresh()
        }
    }

    private fun selectTab(position: Int) {
        // Selects exactly the tab at position and deselects the rest.
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    /** The comment page is the second one. */
    fun switchToCommentFragment() {
        binding.viewPager.currentItem = 1
    }
}
