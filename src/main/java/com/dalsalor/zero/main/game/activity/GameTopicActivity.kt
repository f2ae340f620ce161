package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.main.game.helper.TopicRecordHelper
import com.dalsalor.zero.main.home.viewmodel.GameTopicViewModel
import com.dalsalor.zerohly.databinding.ActivityGameTopicBinding

/**
 * 专题页: one topic (subject), loaded once by GameTopicViewModel: its title and description over its content rows.
 * The time the page stayed open is recorded when it closes (TopicRecordHelper).
 */
class GameTopicActivity : BaseBindingActivity<ActivityGameTopicBinding>() {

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

    private val viewModel: GameTopicViewModel by viewModels()
    private val openTime = System.currentTimeMillis()

    val topicId: String by lazy { intent.getStringExtra(TOPIC_ID) ?: "" }

    override fun createBinding() = ActivityGameTopicBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        viewModel.gameTopicData.observe(this) {
            if (it.isFail || it.data == null) {
                showErrorView()
                return@observe
            }
            hideLoadingView()
            binding.tvTitle.text = it.data.title
            binding.tvDesc.text = it.data.descbe
        }
        loadingView?.showLoading()
        viewModel.loadSubjectTopic(topicId)
    }

    override fun onDestroy() {
        super.onDestroy()
        TopicRecordHelper.record(topicId, openTime)
    }
}
