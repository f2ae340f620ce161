/*
 * Carries the details needed to enter a team room and passes them between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and CREATOR reads them back in
 * exactly that order. Any added, removed or reordered field must change in both places, or later
 * reads will pick up the wrong values.
 */
package com.dalsalor.zero.bean.im

import android.os.Parcel
import android.os.Parcelable

open class EnterTeamBean(
    val accid: String = "",
    val giftCode: String = "",
    val notice: NoticeBean? = null,
    val tid: String = "",
    val token: String = "",
    val userLevel: Int = 0,
    val roomName: String = "",
    val giftId: Int = 0,
    val realRoomName: String = "",
    val method: String = "",
    val roomId: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(accid)
        out.writeString(giftCode)
        // A 0 or 1 flag goes before the optional notice so the reader knows whether NoticeBean
        // data follows.
        if (notice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            notice.writeToParcel(out, flag)
        }
        out.writeString(tid)
        out.writeString(token)
        out.writeInt(userLevel)
        out.writeString(roomName)
        out.writeInt(giftId)
        out.writeString(realRoomName)
        out.writeString(method)
        out.writeInt(roomId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterTeamBean> = object : Parcelable.Creator<EnterTeamBean> {
            override fun createFromParcel(parcel: Parcel): EnterTeamBean {
                return EnterTeamBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().run {
                        // Flag 0 means no notice was written, so nothing more is read for it and
                        // the next value is tid.
                        if (this == 0) {
                            null
                        } else {
                            NoticeBean.CREATOR.createFromParcel(parcel)
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<EnterTeamBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
