package state

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dalsalor.zero.bean.voucher.VoucherBase

/** What a voucher row shows: its amount, its threshold, and whether it can be claimed (currentStatus 2). */
class VoucherState {
    val amount = ObservableField<String>()
    val condition = ObservableField<String>()
    val canReceive = ObservableBoolean()

    fun bind(voucher: VoucherBase) {
        amount.set(voucher.minusMoneyString)
        condition.set(voucher.getArriveMoneyString())
        canReceive.set(voucher.currentStatus == 2)
    }
}
