/*
 * Named profile color that is both Parcelable and kotlinx-serializable, holding the color as an
 * Int and as hex text.
 */
package session.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.ProfileColor")
data class ProfileColor(
    val name: String,
    val color: Int,
    val hexColor: String
) : Parcelable
