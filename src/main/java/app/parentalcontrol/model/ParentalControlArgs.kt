package app.parentalcontrol.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the caller of the parental-control screen passes in the "parcel" extra: the alternate
 * wording, and a description that replaces the default one (null = the default).
 */
data class ParentalControlArgs(
    val isAlternate: Boolean = false,
    val description: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAlternate) 1 else 0)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParentalControlArgs> {
        override fun createFromParcel(source: Parcel): ParentalControlArgs =
            ParentalControlArgs(source.readInt() != 0, source.readString())

        override fun newArray(size: Int): Array<ParentalControlArgs?> = arrayOfNulls(size)
    }
}
