/*
 * Turns a VoucherBase into observable text, drawables and flags for a voucher row layout. bind is
 * the entry point: it copies the text fields, picks the expiry and state icons, and then applies
 * the unused or used look from its second argument. Every field is a val observable holder that
 * bind overwrites, so one instance can be reused across recycled rows.
 */
package app.voucher.model

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zerohly.R

class VoucherItemViewModel {
    // 优惠券金额
    val amountText = ObservableField<String>()

    // 门槛金额文本
    val arriveMoneyText = ObservableField<String>()
    // 叠加说明
    val overlayText = ObservableField<String>()
    // 单个
    val singleText = ObservableField<String>()

    // 优惠券名称
    val nameText = ObservableField<String>()

    // 到期时间
    val outTimeText = ObservableField<String>()
    // 昵称
    val nickNameText = ObservableField<String>()

    /**
     * Text for how many sheets the voucher holds, built from the total_sheet resource and the leaf
     * count.
     */
    val totalSheetText= ObservableField<String>()

    // 左侧背景图
    val backgroundDrawable = ObservableField<Drawable>()
    // 内容区背景图
    val contentDrawable = ObservableField<Drawable>()
    // 到期图标（如“即将过期”）
    val expireIcon = ObservableField<Drawable>()
    // 状态图标（如“已使用”）
    val stateIcon = ObservableField<Drawable>()
    val multiLeaf = ObservableBoolean()
    val showNickName = ObservableBoolean()

    // 是否显示到期图标
    val expireIconVisible = ObservableBoolean()
    // 是否显示状态图标
    val stateIconVisible = ObservableBoolean()

    // 是否可用
    val usable = ObservableBoolean()

    /**
     * 绑定数据（核心逻辑）
     * @param item 原始优惠券数据（VoucherBase）
     * @param position 类型（用于状态图标与背景图判断：0=未使用，其他=已使用）
     */
    fun bind(item: VoucherBase, position: Int) {
        // 金额
        amountText.set(item.minusMoney.toString())
        arriveMoneyText.set(item.getArriveMoneyString())
        overlayText.set(item.showOverlayStr())
        singleText.set(item.signle())

        // 优惠券名称
        nameText.set(item.getName())

        outTimeText.set(item.OutTime())
        // 昵称
        nickNameText.set(item.nickName)
        showNickName.set(item.isShowNickName)
        // For example, a getLeafNum() of 3 sets multiLeaf to true and a count of 1 sets it to
        // false. totalSheetText is filled in both cases.
        multiLeaf.set(item.getLeafNum() > 1)
        // 多份
        totalSheetText.set(ResourceUtils.getString(R.string.total_sheet, item.getLeafNum()))

        // 到期图标（根据 expireType 映射：1=不显示，2=即将到期，其他=今日到期）
        val expireIconRes = loadExpireIcon(item.expireType)
        // Visibility follows whether a drawable was chosen, so type 1 hides the icon and every
        // other type shows one.
        expireIconVisible.set(expireIconRes != null)
        expireIcon.set(expireIconRes)

        // 状态图标（根据 position 映射：0=未使用，1=已使用，其他=已过期）
        val stateIconRes = loadStateIcon(position)
        stateIconVisible.set(stateIconRes != null)
        stateIcon.set(stateIconRes)

        // Only state 0 gets the unused look. State 1 and every other value share the used
        // backgrounds and mark the voucher as not usable.
        if(position == 0){
            applyUnused()
        }else{
            applyUsed()
        }
    }

    /**
     * 加载到期图标（根据 expireType 匹配 drawable）
     */
    fun loadExpireIcon(expireType: Int): Drawable? {
        return when (expireType) {
            1 -> null // 无需显示图标
            2 ->  ResourceUtils.getDrawable(R.drawable.ic_soon_expire)// 即将过期
            else ->  ResourceUtils.getDrawable(R.drawable.ic_today_expire) // 今日到期
        }
    }

    /**
     * 加载状态图标（根据 state 匹配 drawable）
     */
    fun loadStateIcon(position: Int): Drawable? {
        return when (position) {
            0 -> null // 未使用：无状态图标
            1 -> ResourceUtils.getDrawable(R.drawable.djq_ysy) // 已使用
            else -> ResourceUtils.getDrawable(R.drawable.djq_ygq) // 已过期
        }
    }

    /**
     * Sets the unused backgrounds and marks the voucher usable. applyUsed is its counterpart, and
     * bind calls exactly one of the two.
     */
    fun applyUnused(){
        backgroundDrawable.set(ResourceUtils.getDrawable(R.drawable.ic_djq_l_1))
        contentDrawable.set(ResourceUtils.getDrawable(R.drawable.ic_voucher_content_not_use))
        usable.set(true)
    }

    fun applyUsed(){
        backgroundDrawable.set(ResourceUtils.getDrawable(R.drawable.djq_l_2))
        contentDrawable.set(ResourceUtils.getDrawable(R.drawable.ic_voucher_content_used))
        usable.set(false)
    }
}
