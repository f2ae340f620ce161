/*
 * Lets the balance figures travel in a Parcel. writeToParcel writes a double, two ints and a
 * string in constructor order, and CREATOR reads them back in the same order.
 */
package com.dalsalor.zero.bean.withdraw

import android.os.Parcel
import android.os.Parcelable

/** The earnings balance and its exchange rate into coins (ttbExchange coins a unit). */
class ProfitWithdrawBean(
    var balance: Double = 0.0,
    var ttb: Int = 0,
    var ttbExchange: Int = 0,
    var ttbExchangeExplain: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(balance)
        out.writeInt(ttb)
        out.writeInt(ttbExchange)
        out.writeString(ttbExchangeExplain)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfitWithdrawBean> = object : Parcelable.Creator<ProfitWithdrawBean> {
            // The read order must match writeToParcel; swapping the two readInt calls would
            // exchange ttb and ttbExchange, and a null string is read back as empty.
            override fun createFromParcel(parcel: Parcel) =
                ProfitWithdrawBean(parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readString() ?: "")

            override fun newArray(size: Int): Array<ProfitWithdrawBean?> = arrayOfNulls(size)
        }
    }
}
