package com.galmeto.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A post on the square: its author, picture (type "1") or video cover (content), text (sign), its
 * like count (point) and whether the user likes it (is_point 1, else not). It travels to the
 * post's screen as a Parcelable.
 */
class DynamicBean(
    var id: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var type: String = "",
    var img: String = "",
    var content: String = "",
    var sign: String = "",
    var point: String = "0",
    var is_point: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (s in listOf(id, nickname, avatar, type, img, content, sign, point)) parcel.writeString(s)
        parcel.writeInt(is_point)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DynamicBean> {
        override fun createFromParcel(parcel: Parcel): DynamicBean {
            val s = List(8) { parcel.readString() ?: "" }
            return DynamicBean(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], parcel.readInt())
        }

        override fun newArray(size: Int): Array<DynamicBean?> = arrayOfNulls(size)
    }
}
