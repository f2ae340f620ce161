package listener

import com.dalsalor.zero.bean.welfare.RebateListResult

/** A tap on a rebate application row. */
interface RebateListener {
    fun onRebateClick(result: RebateListResult)
}
