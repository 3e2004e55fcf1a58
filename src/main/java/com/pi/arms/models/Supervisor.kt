/*
 * Holds a supervisor record that can be built from a CommonSupervisorResult and passed between
 * Android components as a Parcelable. writeToParcel writes the id, then the name, then the flag as
 * an int, and Creator reads them back in that same order, so the two must change together. CREATOR
 * exposes Creator to the framework as a static field.
 */
package com.pi.arms.models

import android.os.Parcel
import android.os.Parcelable
import none.supervisorService.model.CommonSupervisorResult

data class Supervisor(
    val supervisorId: String,
    val supervisorName: String,
    val isCurrentSupervisor: Boolean
) : Parcelable {
    constructor(result: CommonSupervisorResult) : this(
        result.supervisorId,
        result.supervisorName,
        result.isCurrentSupervisor
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supervisorId)
        parcel.writeString(supervisorName)
        parcel.writeInt(if (isCurrentSupervisor) 1 else 0)
    }

    class Creator : Parcelable.Creator<Supervisor> {
        override fun createFromParcel(parcel: Parcel): Supervisor {
            // Each readString result is asserted non-null, so a parcel with a null string here
            // throws.
            return Supervisor(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Supervisor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Supervisor> = Creator()
    }
}
