/*
 * Binds a purchase row. It sets the bean on the data binding, wires clicks to
 * BuyItemClickListener, recolours the shared goods layout, writes a status label from buyStatus
 * and switches the order's notification in CountDownHelper. updateStatusText is public and can be
 * called on its own to redraw only the label. For status -2 it formats waitPayTime as minutes and
 * seconds.
 */
package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionBuyBean
import com.dalsalor.zero.main.transaction.helper.CountDownHelper
import com.dalsalor.zerohly.R
import app.layout.ext.ClickDispatcher
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.ItemTransactionBuyBinding
import listener.BuyItemClickListener

class TransactionBuyViewHolder(val binding: ItemTransactionBuyBinding,private val itemClick:BuyItemClickListener) : RecyclerView.ViewHolder(binding.root) {

    fun bind(buyBean: TransactionBuyBean){
        binding.buyBean = buyBean
        initListener()
        //复用的布局文字颜色需要单独设置
        val itemColor = ResourceUtils.getColor(R.color.color_3b3b3b)
        binding.goodsInfo.tvTitle.setTextColor(itemColor)
        binding.goodsInfo.tvSubtitle.setTextColor(itemColor)
        updateStatusText(buyBean)
        // Notification for this accountBuyId is turned off first and turned back on only while
        // isWaitPay is true. A rebound row for an order that has stopped waiting therefore ends up
        // switched off.
        CountDownHelper.disableNotify(buyBean.accountBuyId)
        if (buyBean.isWaitPay){
            CountDownHelper.enableNotify(buyBean.accountBuyId)
        }
    }


    /**
     * A buyStatus outside 0 to 4 and -2 leaves tvStatus untouched, so a recycled row keeps its
     * previous text.
     */
    fun updateStatusText(buyBean: TransactionBuyBean){
        when(buyBean.buyStatus){
            0->{
                binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_processing)
            }
            1->{
                binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_successful)
            }
            2->{
                binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_closed)
            }
            3->{
                binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_failed)
            }
            -2->{
                binding.tvStatus.text = formatWaitTime(buyBean.waitPayTime)
            }
            4->{
                binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_refunded)
            }
        }
    }

    /**
     * waitPayTime is split into whole minutes and leftover seconds. For example, 125 gives minute
     * 2 and "2分5" plus the second unit, while 45 gives minute 0 and just "45" plus the unit. The
     * result fills the transaction_pending template.
     */
    private fun formatWaitTime(waitPayTime:Long):String{
        val minute = waitPayTime/60
        var time = if (minute>0) "${minute}分" else ""
        if (minute>0){
            time +=(waitPayTime-minute*60).toString()+ResourceUtils.getString(R.string.unit_second)
        }else{
            time = (waitPayTime-minute*60).toString()+ResourceUtils.getString(R.string.unit_second)
        }
        return ResourceUtils.getString(R.string.transaction_pending,time)
    }

    /**
     * Listeners are reset on every bind. Most go through ClickDispatcher.withPosition with this
     * holder and forward the value it supplies, while tvLoginMethod calls showLoginMethod with no
     * argument.
     */
    private fun initListener(){
        binding.goodsInfo.goodsContainer.setOnClickListener { ClickDispatcher.withPosition(this@TransactionBuyViewHolder) { itemClick.onFirstButton(it) } }
        binding.tvSecondPassword.setOnClickListener { ClickDispatcher.withPosition(this@TransactionBuyViewHolder) { itemClick.showSecondPassword(it) } }
        binding.tvLoginMethod.setOnClickListener { itemClick.showLoginMethod() }
        binding.thirdButton.setOnClickListener { ClickDispatcher.withPosition(this@TransactionBuyViewHolder) { itemClick.onThirdButton(it) } }
        binding.fifthButton.setOnClickListener { ClickDispatcher.withPosition(this@TransactionBuyViewHolder) { itemClick.onFifthButton(it) } }
    }
}
