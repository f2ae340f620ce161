/*
 * Shows a game's detail page as one vertical list driven by GameDetailAdapter. Data comes through
 * LiveData from an activity-scoped GameInfoViewModel and a fragment-scoped SecondaryViewModel.
 * When game info arrives, the fragment keeps the name and passes the result to the adapter. It
 * then requests related subjects and recommended games, whose results come back through their own
 * observers. Likes, related-subject taps and the comment action arrive through the two listener
 * interfaces. The shared player is paused on pause and released on destroy, and autoPlayVideo is
 * called on resume.
 */
package com.dalsalor.zero.main.game.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingFragment
import com.dalsalor.zero.bean.base.BaseDataListModel
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.base.PageData
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zero.bean.details.TopicLikeBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.game.adapter.GameDetailAdapter
import com.dalsalor.zero.main.game.adapter.viewholder.GameCommentViewHolder
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.main.game.viewmodel.SecondaryViewModel
import com.dalsalor.zero.utils.NetworkUtils
import com.dalsalor.zero.main.game.helper.PlayerManager
import app.topic.callback.RelaSubjectListener
import app.layout.ext.LayoutManagerFactory
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.GameInfoBinding

class GameInfoFragment : BaseBindingFragment<GameInfoBinding>(),
    GameCommentViewHolder.CommentActionListener,
    RelaSubjectListener {

    companion object {

        @JvmStatic
        fun create(gameId: Int) : GameInfoFragment {
            // Stores the id under "game_id", the same key that gameId reads back, and gameId falls
            // back to 0 when there are no arguments.
            val gameInfoFragment = GameInfoFragment()
            val bundle = Bundle()
            bundle.putInt("game_id", gameId)
            gameInfoFragment.arguments = bundle
            return gameInfoFragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_game_info

    /**
     * Scoped to the host activity, so this instance outlives the fragment.
     */
    val gameInfoViewModel: GameInfoViewModel by activityViewModels()

    /**
     * Scoped to this fragment and cleared with it.
     */
    val secondaryViewModel: SecondaryViewModel by viewModels()

    /**
     * Every result handler uses this adapter, so initView must create it before the first LiveData
     * value is delivered.
     */
    lateinit var gameDetailAdapter: GameDetailAdapter

    /** 游戏ID **/
    val gameId: Int by lazy { arguments?.getInt("game_id") ?: 0 }

    /** 游戏名字 **/
    var gameName: String? = null

    /**
     * Each observer is tied to viewLifecycleOwner, so this must run while the fragment has a view,
     * and delivery stops when that view is destroyed.
     */
    override fun initData() {
        observeGameInfo()
        observeRelaList()
        observePageData()
        observeTopicLike()
    }

    override fun initView() {
        // This fragment is passed twice because it implements both CommentActionListener and
        // RelaSubjectListener.
        gameDetailAdapter = GameDetailAdapter(null, gameId, this, this)

        mBinding.recyclerview.let {
            it.layoutManager = LayoutManagerFactory.createVerticalLinear(it)
            it.adapter = gameDetailAdapter
            // With no item animator, updates such as like counts redraw without change animations.
            it.itemAnimator = null

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gameDetailAdapter.releasePlayer()
    }

    override fun onItemAgree(position: Int) {
        // When there is no connection, the like is dropped without a request or an analytics
        // event.
        if (!NetworkUtils.isConnected(requireContext())) {
            return
        }

        // The result comes back through agreeComment and is handled in handleTopicLike.
        gameInfoViewModel.praiseComment(position)
        //点赞
        GGSMD.detailspageDetailtabGoodClickCount(gameId, gameName)
    }

    override fun onItemDelete(position: Int) { }

    override fun onPause() {
        super.onPause()
        PlayerManager.instance.pause()
    }

    override fun onResume() {
        // autoPlayVideo runs before super.onResume.
        gameDetailAdapter.autoPlayVideo()
        super.onResume()
    }

    override fun onRefresh() {
        // Only a GameInfoActivity host switches to the comment fragment. With any other host, only
        // the analytics event is sent.
        requireActivity().apply {
            if (this is GameInfoActivity)
                switchToCommentFragment()
        }

        GGSMD.detailspageDetailtabAllcommentClickCount(gameId, gameName)

    }

    override fun onRelaSubjectClick(subjectBean: RelaSubjectBean, position: Int) {
        GGSMD.detailsPageNewsButtonClickCount(
            gameId,
            gameName,
            subjectBean.subjectType,
            subjectBean.subjectId,
            subjectBean.title,
            position + 1
        )
        GameTopicActivity.start(requireContext(), subjectBean.subjectId)
    }

    /**
     * 评论点赞
     */
    fun observeTopicLike() = gameInfoViewModel.agreeComment.observe(viewLifecycleOwner) {
        handleTopicLike(it)
    }

    /** 处理话题点赞信息 **/
    private fun handleTopicLike(it: BaseDataModel<*>) {
        // On failure a generic system error is shown and the adapter is left as it was.
        if (it.isFail) {
            showErrorMsg(getString(R.string.system_error))
            return
        }

        // The as cast needs a TopicLikeBean payload and throws for any other type, including null.
        gameDetailAdapter.updateLike(it.data as TopicLikeBean)
    }

    /**
     * 相关话题
     */
    fun observeRelaList() = secondaryViewModel.relatedListData.observe(viewLifecycleOwner) {
        handleDataList(it)
    }

    /** 处理相关话题列表 **/
    private fun handleDataList(it: BaseDataListModel<RelaSubjectBean>) {
        // A failed related-subject load is ignored, so the adapter keeps what it already shows.
        if (it.isFail) {
            return
        }

        gameDetailAdapter.setRelatedArticles(it.dataList)

    }

    /**
     * game详情
     */
    fun observeGameInfo() = gameInfoViewModel.gameInfoLiveData.observe(viewLifecycleOwner) {
        handleGameInfo(it)
    }

    /** 处理game详情结果 **/
    private fun handleGameInfo(model: BaseDataModel<*>) {
        // A failure or a null payload ends here, and then no related or recommendation requests
        // are made.
        if (model.isFail || model.data == null)
            return

        val gameInfoResult = model.data as GameInfoResult

        // The analytics events sent from the click handlers use this name, and they send null
        // until game info has arrived.
        gameName = gameInfoResult.gameName

        // Related subjects and recommendations are requested only after game info succeeds.
        gameDetailAdapter.setGameInfo(gameInfoResult)

        // 获取相关话题列表
        secondaryViewModel.loadRelatedSubjects(gameId.toString())

        // 查看相关游戏列表
        gameInfoViewModel.getGameRecommend(gameId)
    }

    /**
     * 同类游戏
     */
    fun observePageData() = gameInfoViewModel.getGameRecommendLiveData().observe(viewLifecycleOwner) {
        handlePageData(it)
    }

    /** 处理游戏推荐结果 **/
    private fun handlePageData(model: BaseDataModel<*>) {
        if (model.isFail || model.data == null)
            return

        val pageData = model.data as PageData<GameRelateResult>
        // Only the result list of the page is passed on to the adapter.
        gameDetailAdapter.setRelatedGames(pageData.result)

    }
}
