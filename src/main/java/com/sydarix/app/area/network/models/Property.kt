/*
 * Holds one property with its plans and makes it Parcelable. The four strings are written and read
 * in a fixed order, followed by plans as a typed list that createTypedArrayList rebuilds through
 * Plan.CREATOR.
 */
package com.sydarix.app.area.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A kind of property (home, apartment, ...) served in an area, with the plans offered for it.
 */
data class Property(
    val id: String?,
    val name: String?,
    val type: String?,
    val icon: String?,
    val plans: List<Plan>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Plan.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(icon)
        // For a null list, writeTypedList writes -1, and createTypedArrayList reads that back as
        // null. A missing plans list therefore stays null after the round trip instead of becoming
        // empty.
        parcel.writeTypedList(plans)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property = Property(parcel)
        override fun newArray(size: Int): Array<Property?> = arrayOfNulls(size)
    }
}
