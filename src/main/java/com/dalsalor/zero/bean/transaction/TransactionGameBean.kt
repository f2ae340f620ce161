/*
 * A game's id, name and icon, packed into a Parcel so it can be passed to another component.
 * writeToParcel writes the three strings in constructor order, and CREATOR reads them back in that
 * same order.
 */
package com.dalsalor.zero.bean.transaction

import android.os.Parcel
import android.os.Parcelable

class TransactionGameBean(
    var gameId: String = "",
    var gameName: String = "",
    var gameIcon: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameId)
        out.writeString(gameName)
        out.writeString(gameIcon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionGameBean> = object : Parcelable.Creator<TransactionGameBean> {
            // The reads must follow the write order exactly, and any null string is read back as
            // empty.
            override fun createFromParcel(parcel: Parcel) =
                TransactionGameBean(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<TransactionGameBean?> = arrayOfNulls(size)
        }
    }
}
