/*
 * Caches the signed-in user and the subscription as JSON strings in a private preferences file.
 * The user and the subscription are saved by separate calls, and only the subscription is read
 * back here.
 */
package auth.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import session.entities.SubscriptionInfo
import session.entities.UserInfo
import jsoncodec.JsonCodec

class UserCache(val context: Context, val json: JsonCodec) {

    val preferences: SharedPreferences by lazy { context.getSharedPreferences(USER_CACHE, Context.MODE_PRIVATE) }

    fun getSubscription(): SubscriptionInfo? {
        val subs = preferences.getString(KEY_SUBSCRIPTION, null)
        // Returns null when no subscription has been saved. Otherwise the stored string is decoded
        // with the same serializer that wrote it.
        val x = subs?.let { json.decodeFromString(subs, SubscriptionInfo.serializer()) }
        return x
    }

    fun saveUser(userInfo: UserInfo, timestamp: Long) {
        preferences.edit {
            putString(KEY_USER, json.encodeToString(UserInfo.serializer(), userInfo))
            // The timestamp shares the user's edit, so both values are applied together.
            putLong(KEY_TIMESTAMP_LAST_UPDATE_V3, timestamp)
        }
    }

    /**
     * Writes the subscription next to the user; the cached session needs both.
     */
    fun saveSubscription(subscriptionInfo: SubscriptionInfo) {
        // This is a separate edit from saveUser, so either value can exist in the file without the
        // other.
        preferences.edit {
            putString(KEY_SUBSCRIPTION, json.encodeToString(SubscriptionInfo.serializer(), subscriptionInfo))
        }
    }

    companion object {
        private const val USER_CACHE = "user_cache"
        private const val KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION"
        private const val KEY_USER = "KEY_USER"
        /**
         * The key strings must stay stable, or values written earlier are no longer found.
         */
        private const val KEY_TIMESTAMP_LAST_UPDATE_V3 = "KEY_TIMESTAMP_LAST_UPDATE_V3"
    }
}
