/*
 * Pairs an id and a name and makes them Parcelable by writing both strings and reading them back
 * in the same order through CREATOR.
 */
package com.sydarix.app.local.network.models

import android.os.Parcel
import android.os.Parcelable

data class User(val id: String, val name: String) : Parcelable {

    /**
     * Reads id then name, matching writeToParcel, and a null string from the parcel throws at the
     * !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
