/*
 * Writes id, title and content to a Parcel, and CREATOR reads them back in that same order, so the
 * two must change together.
 */
package com.dalsalor.zero.bean.im

import android.os.Parcel
import android.os.Parcelable

/** A group notice. */
class NoticeBean(
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeBean> = object : Parcelable.Creator<NoticeBean> {
            // The reads follow the order of writeToParcel: the int first, then title, then
            // content.
            override fun createFromParcel(parcel: Parcel) =
                NoticeBean(parcel.readInt(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<NoticeBean?> = arrayOfNulls(size)
        }
    }
}
