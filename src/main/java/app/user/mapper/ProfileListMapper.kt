/*
 * Turns the profile-list API model into session ProfileData: the avatar list, the colour palette,
 * the profile limit and each profile with its colour and avatar. Colour strings go through
 * Color.parseColor. When a string is missing or unparseable, the code falls back along a fixed
 * chain. Avatars fall back to white, palette entries fall back to white, and a profile's colour
 * falls back to the first palette entry, or to white when the palette is empty.
 */
package app.user.mapper

import android.graphics.Color
import app.resource.StringResourceFormatter
import com.pridato.tv2.R
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import okhttp3.internal.toHexString
import profiles.AvatarModel
import profiles.ProfileModel
import session.entities.ProfileColor
import session.entities.ProfileConfig
import session.entities.ProfileData

class ProfileListMapper(stringProviderApi: StringResourceFormatter) {

    /**
     * Built once per mapper from a localized name. The hex text is white's int in lowercase hex
     * with no leading '#', "ffffffff".
     */
    val defaultColor: ProfileColor = ProfileColor(
        name = stringProviderApi.format(R.string.profile_default_color_name),
        color = Color.WHITE,
        hexColor = Color.WHITE.toHexString()
    )

    fun mapProfileList(profileListApi: ProfileListApi): ProfileData {

        // When the config has no avatar list, the result is an empty list and never null.
        val avatars: List<AvatarModel> =
            profileListApi.config.avatars?.map { avatarApi ->
                AvatarModel(
                    id = avatarApi.id,
                    colorApi = avatarApi.color,
                    url = avatarApi.url,
                    color = avatarApi.color?.let { colorString ->
                        try {
                            Color.parseColor(colorString)
                        } catch (e: IllegalArgumentException) {
                            // Only IllegalArgumentException is caught. Malformed colour text gives
                            // white, while the raw string stays in colorApi.
                            defaultColor.color
                        }
                    } ?: defaultColor.color
                )
            } ?: emptyList()

        // Unlike avatars, the colour list is mapped with no null check.
        val colors: List<ProfileColor> = profileListApi.config.colors.map { profileColorApi ->
            ProfileColor(
                name = profileColorApi.name,
                color = profileColorApi.value?.let { colorString ->
                    try {
                        Color.parseColor(colorString)
                    } catch (e: IllegalArgumentException) {
                        // A bad palette value gives white, but hexColor still keeps the original
                        // text, so the two fields can disagree.
                        Color.WHITE
                    }
                } ?: Color.WHITE,
                hexColor = profileColorApi.value
            )
        }
        // Must run after the palette is mapped, because it picks the palette's first entry. For
        // example, with palette [Blue "#0000FF"], a profile whose colour value is "bad" gets
        // Blue's int but hexColor "bad".
        val defaultProfileColor = colors.firstOrNull() ?: defaultColor

        return ProfileData(
            activeProfileId = profileListApi.activeProfileId,
            config = ProfileConfig(
                avatars = avatars,
                colors = colors,
                maxProfiles = profileListApi.config.maxProfiles
            ),
            profiles = profileListApi.profiles.map { profileApiModel ->
                ProfileModel(
                    id = profileApiModel.id,
                    name = profileApiModel.name,
                    kidsProfile = profileApiModel.kidsProfile,
                    default = profileApiModel.default,
                    color = profileApiModel.color?.let { colorApi ->
                        ProfileColor(
                            name = colorApi.name,
                            color = colorApi.value?.let { colorString ->
                                try {
                                    Color.parseColor(colorString)
                                } catch (e: IllegalArgumentException) {
                                    defaultProfileColor.color
                                }
                            } ?: defaultProfileColor.color,
                            hexColor = colorApi.value
                        )
                    } ?: defaultProfileColor,
                    avatar = profileApiModel.avatar?.let { avatarApi ->
                        AvatarModel(
                            id = avatarApi.id,
                            colorApi = avatarApi.color,
                            url = avatarApi.url,
                            color = avatarApi.color?.let { colorString ->
                                try {
                                    Color.parseColor(colorString)
                                } catch (e: IllegalArgumentException) {
                                    defaultColor.color
                                }
                            } ?: defaultColor.color
                        )
                    }
                )
            })
    }

    companion object
}
