/*
 * Stores a resident as a Room row in resident_table and passes it between components as a
 * Parcelable. The five constructor properties are both the columns and the parcel content. Room
 * generates residentId on insert, while isExpanded exists only in memory.
 */
package com.sydarix.app.localdb

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.sydarix.app.common.model.Person
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "resident_table")
data class Resident(
    override var name: String,
    override var imageUrl: String,
    var phoneNumber: String,
    var provideAccess: Boolean,
    var otherDetails: String = ""
) : Person(name, imageUrl), Parcelable {

    /**
     * Declared in the body, so data-class equals, copy and the parcel all skip it, and an object
     * rebuilt by createFromParcel has 0 here.
     */
    @PrimaryKey(autoGenerate = true)
    var residentId: Int = 0

    @Ignore
    var isExpanded = false

    /**
     * The parcel as @Parcelize writes it: the constructor properties in order. Written by hand
     * because this build has no Parcelize compiler plugin.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(phoneNumber)
        // Booleans are written as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (provideAccess) 1 else 0)
        parcel.writeString(otherDetails)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Resident> {
        override fun createFromParcel(parcel: Parcel) = Resident(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Resident>(size)
    }
}
