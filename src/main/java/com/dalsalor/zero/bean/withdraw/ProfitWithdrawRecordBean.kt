/*
 * Lets a ledger row travel in a Parcel. writeToParcel writes the six fields in constructor order,
 * and CREATOR reads them back in the same order.
 */
package com.dalsalor.zero.bean.withdraw

import android.os.Parcel
import android.os.Parcelable

/** One row of the earnings ledger. createTime is in seconds. */
class ProfitWithdrawRecordBean(
    var balance: Double = 0.0,
    var typeName: String = "",
    var createTime: Long = 0,
    var orderNo: String = "",
    var remark: String? = null,
    var money: Double = 0.0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(balance)
        out.writeString(typeName)
        out.writeLong(createTime)
        out.writeString(orderNo)
        // remark may be null; readString returns that null unchanged, while typeName and orderNo
        // fall back to an empty string.
        out.writeString(remark)
        out.writeDouble(money)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfitWithdrawRecordBean> = object : Parcelable.Creator<ProfitWithdrawRecordBean> {
            // Each read matches one write above in type and position, so adding a field means
            // adding it at the same place in both methods.
            override fun createFromParcel(parcel: Parcel) = ProfitWithdrawRecordBean(
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<ProfitWithdrawRecordBean?> = arrayOfNulls(size)
        }
    }
}
