/*
 * Holds a key and a bind time and parcels them by hand, reading them back in the same order they
 * are written.
 */
package com.sydarix.app.camera.network.models

import android.os.Parcel
import android.os.Parcelable

data class SimcamMeta(
    val key: String,
    val bind_time: Number
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // bind_time is a Number of unknown subtype, so it is written as Serializable, which keeps
        // its concrete class.
        parcel.writeSerializable(bind_time)
    }

    class Creator : Parcelable.Creator<SimcamMeta> {
        override fun createFromParcel(parcel: Parcel): SimcamMeta {
            return SimcamMeta(
                parcel.readString()!!,
                parcel.readSerializable() as Number
            )
        }

        override fun newArray(size: Int): Array<SimcamMeta?> {
            return arrayOfNulls<SimcamMeta>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimcamMeta> = SimcamMeta.Creator()
    }


}
