/*
 * Makes IssueType Parcelable so that Android Parcels can carry it. writeToParcel and the Parcel
 * constructor must handle issue_type and then title in the same order.
 */
package com.sydarix.app.local.network.models

import android.os.Parcel
import android.os.Parcelable

data class IssueType(
    val issue_type: String?,
    val title: String?
) : Parcelable {
    /**
     * Both fields are nullable because readString can return null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(issue_type)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<IssueType> {
        override fun createFromParcel(parcel: Parcel): IssueType {
            return IssueType(parcel)
        }

        override fun newArray(size: Int): Array<IssueType?> {
            return arrayOfNulls(size)
        }
    }
}
