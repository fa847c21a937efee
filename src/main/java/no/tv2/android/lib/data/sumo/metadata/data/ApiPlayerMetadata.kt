/*
 * Carries player metadata that works with kotlinx.serialization and with Android Parcels. The
 * outer class writes a presence flag, then delegates to the nested Tvov, which writes its six
 * fields in a fixed order that each CREATOR must read back identically.
 */
package no.tv2.android.lib.data.sumo.metadata.data

import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable
data class ApiPlayerMetadata(var tvov: Tvov? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag marks a missing tvov, and a 1 comes before Tvov's own fields.
        tvov.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiPlayerMetadata> {
            // Any flag other than 0 counts as present, after which Tvov.CREATOR reads the next six
            // values.
            override fun createFromParcel(parcel: Parcel) = ApiPlayerMetadata(tvov = if (parcel.readInt() == 0) null else Tvov.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<ApiPlayerMetadata>(size)
        }
    }

    @kotlinx.serialization.Serializable
    data class Tvov(
        var cq: String? = null,
        var stream: String? = null,
        var cq_fallback: String? = null,
        var dur: Int = 0,
        var stream_ad: String? = null,
        val poll_url: String? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(cq)
            out.writeString(stream)
            out.writeString(cq_fallback)
            out.writeInt(dur)
            out.writeString(stream_ad)
            out.writeString(poll_url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Tvov> {
                // Reads the strings and the dur Int in the order writeToParcel wrote them, since a
                // mismatch would shift every later value.
                override fun createFromParcel(parcel: Parcel) = Tvov(
                    cq = parcel.readString(),
                    stream = parcel.readString(),
                    cq_fallback = parcel.readString(),
                    dur = parcel.readInt(),
                    stream_ad = parcel.readString(),
                    poll_url = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Tvov>(size)
            }
        }
    }
}
