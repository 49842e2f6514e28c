/*
 * Models one camera record and implements Parcelable by hand. writeToParcel writes the fields in
 * declaration order and then the nested SimcamMeta's fields, and createFromParcel reads them back
 * in that same order, so any field change must update both methods together. CREATOR exposes the
 * Creator statically, as Android's Parcelable lookup expects.
 */
package com.sydarix.app.camera.network.models

import android.os.Parcel
import android.os.Parcelable

data class SimHomeCamera(
    val id: String,
    val custom_id: String,
    val livestream_id: String,
    val tag: String,
    val location: String? = null,
    val status: String,
    val created_at: Long,
    val vendor: String,
    val simcam_meta: SimcamMeta
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(custom_id)
        parcel.writeString(livestream_id)
        parcel.writeString(tag)
        parcel.writeString(location)
        parcel.writeString(status)
        parcel.writeLong(created_at)
        parcel.writeString(vendor)
        // Writes the meta fields inline with no null marker, so reading them back needs no check.
        simcam_meta.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<SimHomeCamera> {
        override fun createFromParcel(parcel: Parcel): SimHomeCamera {
            // Only location may come back null; a null for any other string throws here.
            return SimHomeCamera(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                SimcamMeta.CREATOR.createFromParcel(parcel)!!
            )
        }

        override fun newArray(size: Int): Array<SimHomeCamera?> {
            return arrayOfNulls<SimHomeCamera>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimHomeCamera> = SimHomeCamera.Creator()
    }


}
