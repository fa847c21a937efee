/*
 * Avatar record that can be passed between Android components as a Parcelable, serialized with
 * kotlinx.serialization, and handed out as AvatarData.
 */
package profiles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import session.entities.AvatarData

@Serializable
@SerialName("no.tv2.android.lib.internal.auth.domain.entities.profiles.AvatarModel")
@Parcelize
data class AvatarModel(
    val id: String,
    val colorApi: String,
    val color: Int,
    val url: String
) : Parcelable, AvatarData
