package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.ReportTypeAdapter
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.im.ReportTypeBean
import com.dalsalor.zero.main.im.helper.IMManager
import com.dalsalor.zero.utils.RxResultTransformers
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGroupChatReportBinding
import io.reactivex.disposables.Disposable

/** Reports a group member: a reason chosen from the list, and a description. */
class GroupChatReportActivity : BaseBindingActivity<ActivityGroupChatReportBinding>() {

    private val teamId by lazy { intent.getStringExtra(EXTRA_TEAM_ID) ?: "" }
    private val userId by lazy { intent.getStringExtra(EXTRA_USER_ID) ?: "" }
    private val account by lazy { intent.getStringExtra(EXTRA_ACCOUNT) ?: "" }
    private val types by lazy {
        resources.getStringArray(R.array.report_types).mapIndexed { index, title -> ReportTypeBean(index + 1, title) }
    }
    private var request: Disposable? = null

    override fun createBinding() = ActivityGroupChatReportBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTarget.text = getString(R.string.report_target, IMManager.getInstance().getNimUserInfo(account)?.name ?: account)
        val adapter = ReportTypeAdapter(types)
        adapter.setClickListener { position ->
            types.forEachIndexed { index, type -> type.selected = index == position }
            adapter.notifyDataSetChanged()
        }
        binding.rvTypes.layoutManager = LinearLayoutManager(this)
        binding.rvTypes.adapter = adapter
        binding.btnSubmit.setOnClickListener { submit() }
    }

    override fun initData() {}

    private fun submit() {
        val type = types.firstOrNull { it.selected }
        if (type == null) {
            showToast(getString(R.string.report_choose_type))
            return
        }
        val params = hashMapOf<String, Any>(
            "tid" to teamId, "userId" to userId, "accid" to account, "type" to type.type,
            "content" to binding.etContent.text.toString()
        )
        showLoadingDialog()
        RxResultTransformers.disposeQuietly(request)
        request = BTApp.getInstances().httpServer.reportIMUser(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDialog()
                if (result?.isSuccess == true) {
                    showToast(getString(R.string.report_done))
                    finish()
                } else {
                    showToast(result?.message)
                }
            }, {
                hideLoadingDialog()
                showToast(it.message)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxResultTransformers.disposeQuietly(request)
    }

    companion object {
        private const val EXTRA_TEAM_ID = "team_id"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_ACCOUNT = "account"

        @JvmStatic
        fun start(context: Context, teamId: String, userId: String, account: String) {
            context.startActivity(
                Intent(context, GroupChatReportActivity::class.java).putExtra(EXTRA_TEAM_ID, teamId)
                    .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_ACCOUNT, account)
            )
        }
    }
}
