package com.sydarix.app.common.model.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * Answer of the profile fetch. Parcelable, so screens can hand it on in an Intent; the profile
 * travels inside the parcel in serialized form.
 */
data class ProfileResp(val data: Profile) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(data)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileResp> {
        override fun createFromParcel(source: Parcel): ProfileResp =
            ProfileResp(source.readSerializable() as Profile)

        override fun newArray(size: Int): Array<ProfileResp?> = arrayOfNulls(size)
    }
}
