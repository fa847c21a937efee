/*
 * User profile record that can be passed as a Parcelable and serialized, nesting an optional
 * AvatarModel; its id and avatar fulfil Identifiable.
 */
package profiles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import session.entities.Identifiable
import session.entities.ProfileColor

@Serializable
@SerialName("no.tv2.android.lib.internal.auth.domain.entities.profiles.ProfileModel")
@Parcelize
data class ProfileModel(
    override val id: String,
    val name: String,
    val kidsProfile: Boolean,
    val default: Boolean,
    val color: ProfileColor,
    override val avatar: AvatarModel?
) : Parcelable, Identifiable
