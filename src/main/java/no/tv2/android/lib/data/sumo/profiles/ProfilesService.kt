/*
 * Exposes suspend calls that create, list, update, delete and activate profiles. Each call
 * forwards to SumoDataApi.ApiSumoApi inside retryOnRetrofitNetworkError. The API object comes from
 * a dagger Lazy, so it is built on first use rather than when the service is constructed. Create
 * and update send the same request body type.
 */
package no.tv2.android.lib.data.sumo.profiles

import dagger.Lazy
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.model.ActiveProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

class ProfilesService(
    private val profilesApiLazy: Lazy<SumoDataApi.ApiSumoApi>
) {

    /**
     * Resolved through Lazy.get() on every access; dagger's Lazy creates the instance once and
     * returns that same instance afterwards.
     */
    private val profilesApi
        get() = profilesApiLazy.get()

    suspend fun createProfile(
        name: String,
        kidsProfile: Boolean,
        color: String,
        avatarId: String
    ): ProfileListApi =
        retryOnRetrofitNetworkError {
            // CreateProfileRequest takes color before kidsProfile, the reverse of this method's
            // parameter order, so the arguments are reordered here.
            profilesApi.createProfile(
                CreateProfileRequest(
                    name,
                    color,
                    kidsProfile,
                    avatarId
                )
            )
        }

    suspend fun deleteProfile(profileId: String): ProfileListApi =
        retryOnRetrofitNetworkError {
            profilesApi.deleteProfile(profileId)
        }

    suspend fun getProfiles(): ProfileListApi =
        retryOnRetrofitNetworkError {
            profilesApi.profiles()
        }

    suspend fun setActiveProfile(profileId: String): ActiveProfileApi =
        retryOnRetrofitNetworkError {
            profilesApi.setActiveProfile(SetActiveProfileRequest(profileId))
        }

    suspend fun updateProfile(
        profileId: String,
        name: String,
        kidsProfile: Boolean,
        color: String,
        avatarId: String
    ): ProfileListApi =
        retryOnRetrofitNetworkError {
            // Update reuses the create body, and the profile id is passed as a separate argument.
            profilesApi.updateProfile(
                profileId,
                CreateProfileRequest(
                    name,
                    color,
                    kidsProfile,
                    avatarId
                )
            )
        }
}
