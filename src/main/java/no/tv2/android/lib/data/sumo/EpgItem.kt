/*
 * Models one programme-guide entry that kotlinx.serialization reads from snake_case JSON and that
 * can be passed as a Parcelable. Both times need a registered contextual OffsetDateTime
 * serializer. Validator supplies the title check that getComposedTitle uses.
 */
package no.tv2.android.lib.data.sumo

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class EpgItem(
    @SerialName("channel_id")
    val channelId: Long,
    @SerialName("asset_id")
    val assetId: Long?,
    val title: String,
    val age: String?,
    val description: String? = "",
    @SerialName("air_time")
    @Contextual val airTime: OffsetDateTime,
    @SerialName("end_time")
    @Contextual val endTime: OffsetDateTime,
    @SerialName("house_number")
    val houseNumber: String? = "",
    @SerialName("asset_image_id")
    val assetImageId: String? = "",
    val images: ContentImage? = null
) : Parcelable {
    public object Validator {
        /**
         * Null counts as content, since only the exact sentinel string returns false.
         */
        public fun isContent(titleValue: String?): Boolean {
            return titleValue != "epg_no_content"
        }

        public fun validateTitle(titleValue: String?): Boolean {
            // Stricter than isContent: null, blank text such as "  " and the sentinel all give
            // false.
            return titleValue?.isNotBlank()?.and(titleValue != "epg_no_content") ?: false
        }
    }

    // Images are not written to the parcel, so they are restored as null.
    public constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        OffsetDateTime.parse(parcel.readString()),
        OffsetDateTime.parse(parcel.readString()),
        parcel.readString(),
        parcel.readString(),
        null
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the Parcel constructor's reads, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(channelId)
        // writeValue keeps a null id, which readValue returns as null.
        parcel.writeValue(assetId)
        parcel.writeString(title)
        parcel.writeString(age)
        parcel.writeString(description)
        // Stored as ISO-8601 text so OffsetDateTime.parse rebuilds it with its offset.
        parcel.writeString(airTime.toString())
        parcel.writeString(endTime.toString())
        parcel.writeString(houseNumber)
        parcel.writeString(assetImageId)
    }

    public fun getComposedTitle(
        defaultTitle: String
    ): String {
        return if (Validator.validateTitle(title)) title else defaultTitle
    }

    /**
     * Both bounds are exclusive: with airTime 10:00 and endTime 11:00, the item is live at 10:30
     * but not at exactly 10:00.
     */
    public fun isLive(): Boolean =
        airTime.isBefore(OffsetDateTime.now()) && endTime.isAfter(OffsetDateTime.now())

    public companion object CREATOR : Parcelable.Creator<EpgItem> {
        override fun createFromParcel(parcel: Parcel): EpgItem {
            return EpgItem(parcel)
        }

        override fun newArray(size: Int): Array<EpgItem?> {
            return arrayOfNulls(size)
        }
    }
}
