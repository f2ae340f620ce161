/*
 * Lets the exchange result travel in a Parcel as a single int.
 */
package com.dalsalor.zero.bean.withdraw

import android.os.Parcel
import android.os.Parcelable

/** The coins (ttb) an exchange gave. */
class WithdrawResultBean(var ttb: Int = 0) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ttb)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawResultBean> = object : Parcelable.Creator<WithdrawResultBean> {
            // Reads back the one int that writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = WithdrawResultBean(parcel.readInt())

            override fun newArray(size: Int): Array<WithdrawResultBean?> = arrayOfNulls(size)
        }
    }
}
