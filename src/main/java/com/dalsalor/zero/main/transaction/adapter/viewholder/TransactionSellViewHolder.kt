/*
 * Binds a seller's listing row. It sets the bean on the data binding, wires six click targets to
 * SellItemClickListener, recolours the shared goods layout and picks a status label from status.
 * Each click goes through ClickDispatcher.withPosition with this holder and forwards the value it
 * supplies to the matching listener method.
 */
package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.TransactionSellBean
import com.dalsalor.zerohly.R
import app.layout.ext.ClickDispatcher
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.ItemTransactionSellBinding
import listener.SellItemClickListener

class TransactionSellViewHolder(val binding:ItemTransactionSellBinding,private val itemClick:SellItemClickListener): RecyclerView.ViewHolder(binding.root) {

    fun bind(buyBean: TransactionSellBean) {

        binding.buyBean = buyBean
        initListener()
        // The goods layout is reused by other rows, so its title and subtitle colours are set here
        // on every bind rather than inside that layout.
        val itemColor = ResourceUtils.getColor(R.color.color_3b3b3b)
        binding.goodsInfo.tvTitle.setTextColor(itemColor)
        binding.goodsInfo.tvSubtitle.setTextColor(itemColor)
        updateStatusText(buyBean)
    }

    /**
     * This runs on each bind and replaces the previous listeners, so they always report through
     * the current itemClick.
     */
    private fun initListener(){
        binding.goodsInfo.goodsContainer.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onFirstButton(it) }
        }
        binding.secondButton.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onSecondButton(it) }
        }
        binding.thirdButton.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onThirdButton(it) }
        }
        binding.fourthButton.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onFourthButton(it) }
        }
        binding.fifthButton.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onFifthButton(it) }
        }
        binding.sixthButton.setOnClickListener {
            ClickDispatcher.withPosition(this@TransactionSellViewHolder) { itemClick.onSixthButton(it) }
        }
    }


    /**
     * Statuses 1 and 4 share the off-shelf label. For 1, 4 and 2, a non-empty refuseReason
     * switches to the template that includes the reason, and -1 puts payTimeText into the arrival
     * template. Any other status leaves the old text on a recycled row.
     */
    private fun updateStatusText(bean: TransactionSellBean){
        when(bean.status){
            -1->binding.tvStatus.text = ResourceUtils.getString(R.string.transaction_arrive_time, bean.payTimeText)
            0->binding.tvStatus.text = ResourceUtils.getString(R.string.reviewing)//审核中
            1,4->binding.tvStatus.text =
                if (bean.refuseReason.isNotEmpty()){ //下架原因不为空显示下架原因
                    ResourceUtils.getString(R.string.offed_shelf_with_reason, bean.refuseReason)//已下架
                }else{
                    ResourceUtils.getString(R.string.offed_shelf)
                }
            2-> binding.tvStatus.text =
                if (bean.refuseReason.isNotEmpty()){
                    ResourceUtils.getString(R.string.review_not_passed_with_reason, bean.refuseReason)//审核未通过
                }else{
                    ResourceUtils.getString(R.string.review_not_passed)
                }
            3->binding.tvStatus.text = ResourceUtils.getString(R.string.on_shelf)//已上架
            5->binding.tvStatus.text = ResourceUtils.getString(R.string.returned)//已退回
        }
    }

}
