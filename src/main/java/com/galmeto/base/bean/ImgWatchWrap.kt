package com.galmeto.base.bean

import android.os.Parcel
import android.os.Parcelable

/** An image to look at (its thumbnail address); it travels to the photo screen as a Parcelable. */
class ImgWatchWrap(var thumbnail: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(thumbnail)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImgWatchWrap> {
        override fun createFromParcel(parcel: Parcel) = ImgWatchWrap(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<ImgWatchWrap>(size)
    }
}
