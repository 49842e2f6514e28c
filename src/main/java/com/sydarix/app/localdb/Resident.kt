package com.sydarix.app.localdb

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
     * Left at 0, Room assigns the id on insert. This body property is not in equals, hashCode or
     * the parcel.
     */
    @PrimaryKey(autoGenerate = true)
    var residentId: Int = 0

    /**
     * UI state only: not stored, not parcelled, resets to false.
     */
    @Ignore
    var isExpanded = false
}
