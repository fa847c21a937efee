/*
 * Persists the last fetched profile data into one private preferences file: config, profile list,
 * active profile id and fetch time. The config and list are stored as JSON strings produced by
 * JsonCodec.
 */
package auth.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import session.entities.Identifiable
import session.entities.ProfileConfig
import jsoncodec.JsonCodec
import kotlinx.serialization.builtins.ListSerializer
import profiles.ProfileModel

class ProfilesCache(val context: Context, val json : JsonCodec) {

    /**
     * The file is opened on first use, not at construction.
     */
    val preferences: SharedPreferences by lazy { context.getSharedPreferences(PROFILES_CACHE, Context.MODE_PRIVATE) }

    fun saveProfiles(activeProfileId: String, profileConfig: ProfileConfig, profiles: List<Identifiable>, fetchTimestamp: Long) {
        // All four values go into a single edit, so they are applied together. The default edit
        // mode uses apply, which writes to disk asynchronously.
        preferences.edit {
            putString(KEY_PROFILES_CONFIG, json.encodeToString(ProfileConfig.serializer(), profileConfig))
            // Every profile must be a ProfileModel. Any other profile type throws here, before apply,
            // and then nothing from this call is written.
            putString(KEY_PROFILES_LIST, json.encodeToString(ListSerializer(ProfileModel.serializer()), profiles.map { it as ProfileModel }))
            putString(KEY_CURRENT_PROFILE_ID, activeProfileId)
            // The timestamp is stored exactly as passed, with no unit conversion.
            putLong(KEY_PROFILES_LAST_FETCH, fetchTimestamp)

        }
    }

    /**
     * The file name and key strings must stay stable, or data written earlier can no longer be
     * found.
     */
    companion object {
        private const val PROFILES_CACHE = "profiles_cache"
        private const val KEY_PROFILES_CONFIG = "KEY_PROFILES_CONFIG"
        private const val KEY_PROFILES_LIST = "KEY_PROFILES_LIST"
        private const val KEY_CURRENT_PROFILE_ID = "KEY_CURRENT_PROFILE_ID"
        private const val KEY_PROFILES_LAST_FETCH = "KEY_PROFILES_LAST_FETCH"
    }

}
