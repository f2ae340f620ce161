/*
 * Shows one profit-withdraw record passed in the launch intent: its amount, balance, type, time,
 * order number and an optional remark, and a long press on the order number copies it to the
 * clipboard. jump starts the screen with the record under DATA. initData reads the record back,
 * fills the views and stores it for the copy listener. A screen opened without a record closes
 * itself.
 */
package com.dalsalor.zero.main.withdraw.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.layout.ext.getString
import com.dalsalor.common.utils.ClipKit
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.withdraw.ProfitWithdrawRecordBean
import com.dalsalor.zero.utils.BigDecimalUtils
import com.dalsalor.zero.utils.DateUtils
import com.dalsalor.zero.utils.StringUtils
import com.dalsalor.zero.utils.TaskUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityBalanceDetailBinding

class BalanceDetailActivity : BaseBindingActivity<ActivityBalanceDetailBinding>() {

    private var withdrawRecord: ProfitWithdrawRecordBean? = null

    override fun initData() {
        val record = intent.getParcelableExtra<ProfitWithdrawRecordBean>(DATA)
        // A missing extra finishes the activity and returns before any view is filled.
        record ?: run {
            finish()
            return
        }
        withdrawRecord = record
        binding.tvBalance.text = "¥${record.balance}"
        binding.tvType.text = record.typeName
        binding.tvTime.text = DateUtils.formatDateTime(record.createTime)
        binding.tvOrderNo.text = record.orderNo
        if (StringUtils.isNotEmpty(record.remark)) {
            binding.remarkLayout.visibility = View.VISIBLE
            binding.tvRemark.text = record.remark
            // Widths are 0 until the views are laid out, so the width check runs after a short
            // delay rather than right away.
            TaskUtils.postDelayed({
                adjustRemarkWidth()
            }, 50L)
        }
        // Zero and positive amounts get an explicit "+" prefix; negative amounts are shown exactly
        // as formatted.
        if (record.money >= 0) {
            binding.tvMoney.text =
                "+${BigDecimalUtils.formatTwoDecimals(record.money)}"
        } else {
            binding.tvMoney.text = BigDecimalUtils.formatTwoDecimals(record.money)
        }
    }

    override fun initViewProperty() {
        bindCopyListener()
        hideLoadingView()
    }


    private fun bindCopyListener() {
        // Reads withdrawRecord, so a press while no record is stored copies nothing; returning
        // true consumes the long click.
        binding.tvOrderNo.setOnLongClickListener {
            withdrawRecord?.let {
                ClipKit.copyToClipboard(this@BalanceDetailActivity, it.orderNo)
                showToast(R.string.copy_successfully.getString())
            }
            true
        }
    }

    override fun createBinding(): ActivityBalanceDetailBinding {
        return ActivityBalanceDetailBinding.inflate(layoutInflater)
    }

    private fun adjustRemarkWidth() {
        // The room left for the remark is the row width minus the label width; a remark wider than
        // that is narrowed to fit and then laid out again on a later frame.
        val availableWidth = binding.remarkLayout.width - binding.tvRemarkLabel.width

        if (binding.tvRemark.width > availableWidth) {
            val params = binding.tvRemark.layoutParams
            params.width = availableWidth
            binding.tvRemark.layoutParams = params

            binding.tvRemark.postDelayed({
                binding.tvRemark.requestLayout()
            }, 16L)
        }
    }

    companion object {
        const val DATA = "data"

        @JvmStatic
        fun jump(context: Context, data: ProfitWithdrawRecordBean) {
            val intent = Intent(context, BalanceDetailActivity::class.java).apply {
                putExtra(DATA, data)
            }
            context.startActivity(intent)
        }
    }
}
