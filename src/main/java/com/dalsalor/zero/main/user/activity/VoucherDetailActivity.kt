/*
 * Reads id, voucherId and isMyVoucher from the launching intent, asks VoucherDetailViewModel for
 * the detail and fills the text views from the result. A failed reply shows its message and the
 * error view, and a retry repeats the same request. Two jump overloads build the intent, and start
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.dalsalor.zero.main.user.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.layout.ext.ResourceUtils
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.voucher.VoucherDetailBean
import com.dalsalor.zero.main.user.viewmodel.VoucherDetailViewModel
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityVoucherDetailBinding

/**
 * 代金券详情: a voucher's amount, threshold, validity, games and use. A voucher of the user's (isMyVoucher) is
 * read by its id and voucherId, any other by its id.
 */
class VoucherDetailActivity : BaseBindingActivity<ActivityVoucherDetailBinding>() {

    private val viewModel: VoucherDetailViewModel by viewModels()

    /**
     * Each of these defaults to 0 or false when its extra is missing.
     */
    private var id = 0
    private var voucherId = 0
    private var isMyVoucher = false

    override fun createBinding(): ActivityVoucherDetailBinding = ActivityVoucherDetailBinding.inflate(layoutInflater)

    override fun initViewProperty() {
    }

    override fun initData() {
        id = intent.getIntExtra(ID, 0)
        // The second jump overload never puts voucherId, so screens opened through it read 0 here.
        voucherId = intent.getIntExtra(VOUCHER_ID, 0)
        isMyVoucher = intent.getBooleanExtra(IS_MY_VOUCHER, false)
        viewModel.getDetailLiveData().observe(this) { onDetail(it) }
        loadingView?.showLoading()
        // onRetry sends these same three values again.
        viewModel.loadDetail(voucherId, id, isMyVoucher)
        GGSMD.detailsPageVoucherPageViewCount()
    }

    override fun onRetry() {
        super.onRetry()
        viewModel.loadDetail(voucherId, id, isMyVoucher)
    }

    private fun onDetail(model: BaseDataModel<VoucherDetailBean>) {
        val data = model.data
        // A missing body is handled the same way as a failure.
        if (model.isFail || data == null) {
            showToast(model.message)
            showErrorView()
            return
        }
        hideLoadingView()
        // minusMoney is turned into text and inserted into the amount string.
        binding.tvAmount.text = ResourceUtils.getString(R.string.voucher_amount, data.minusMoney.toString())
        binding.tvName.text = data.name
        // Type 1 shows the arriveMoney threshold text; any other type shows the any-amount text.
        binding.tvArriveMoney.text = if (data.type == 1) ResourceUtils.getString(R.string.full_amount_available, data.arriveMoney)
        else ResourceUtils.getString(R.string.any_amount_available)
        binding.tvValidTime.text = ResourceUtils.getString(R.string.voucher_valid_time, data.outTime)
        binding.tvUseRange.text = ResourceUtils.getString(R.string.voucher_use_range, data.gameName)
        binding.tvExplain.text = ResourceUtils.getString(R.string.voucher_instructions, data.explain)
    }

    companion object {
        private const val ID = "id"
        private const val VOUCHER_ID = "voucherId"
        private const val IS_MY_VOUCHER = "isMyVoucher"

        private fun start(context: Context, intent: Intent) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, while
            // an Activity opens the new screen in its own task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** A voucher of the user's: its id and voucherId. */
        @JvmStatic
        fun jump(context: Context, id: Int, voucherId: Int, isMyVoucher: Boolean) {
            // All three values are put, so the detail request has both ids.
            start(context, Intent(context, VoucherDetailActivity::class.java)
                .putExtra(ID, id).putExtra(VOUCHER_ID, voucherId).putExtra(IS_MY_VOUCHER, isMyVoucher))
        }

        /**
         * A voucher by its id. The callers pass where it was shown: a game (gameId, gameName) or a list row
         * (position, source page); the page shows the voucher alone.
         */
        @JvmStatic
        fun jump(context: Context, id: Int, isMyVoucher: Boolean, gameId: Int, gameName: String?) {
            // No voucherId is put here, so the screen sends 0 for it.
            start(context, Intent(context, VoucherDetailActivity::class.java)
                .putExtra(ID, id).putExtra(IS_MY_VOUCHER, isMyVoucher)
                .putExtra("gameId", gameId).putExtra("gameName", gameName))
        }
    }
}
