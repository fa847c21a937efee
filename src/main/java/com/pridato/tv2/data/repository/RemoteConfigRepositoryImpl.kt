/*
 * Implements AppConfig by reading Firebase Remote Config each time a property is read, with no
 * caching, so every read returns the values that config holds at that moment. Scalar values go
 * through getString or getBoolean keyed by RemoteConfigKey.value. Structured values are parsed
 * from JSON strings with Gson, either through the reified json helper or through a Gson that has
 * MoreMenuItemTypeDeserializer registered. Most parsing getters log failures and fall back to
 * empty values, but several numeric and JSON conversions let their exceptions escape.
 */
package com.pridato.tv2.data.repository

import app.data.api.AppConfig

import app.logging.Timber

import version.Version.VersionParser

import app.config.RemoteConfigKey

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.pridato.tv2.data.deserializer.MoreMenuItemTypeDeserializer
import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.domain.entities.ReelCategory
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure

private const val DEFAULT_BASE_URL = "https://config.example/api/v2/"

class RemoteConfigRepositoryImpl(
    val remoteConfig: FirebaseRemoteConfig
) : AppConfig {

    /**
     * Must stay public because the public inline json function calls it, and its body is inlined
     * at call sites.
     */
    fun getString(key: RemoteConfigKey): String = remoteConfig.getString(key.value)

    fun getBoolean(key: RemoteConfigKey): Boolean = remoteConfig.getBoolean(key.value)

    override val baseUrl: String
        get() = getString(RemoteConfigKey.SUMO_DEEP_LINK_HOSTS)

    override val apiKey: String
        get() = getString(RemoteConfigKey.HANDBALL_EURO2024_HOME_URL)

    val authorizationUrl: String
        get() = getString(RemoteConfigKey.AUTHORIZATION_URL)
            .takeIf { it.startsWith("https") || it.startsWith("http") } ?: DEFAULT_BASE_URL

    override val primaryColor: String
        get() = getString(RemoteConfigKey.EURO2024_HOME_URL)

    override val secondaryColor: String
        get() = getString(RemoteConfigKey.SUMO_GOOGLE_PLAY_URL)

    override val appName: String
        get() = getString(RemoteConfigKey.CL_BETTING_HOME_URL)

    override val flavor: String
        get() = getString(RemoteConfigKey.BALLON_DOR_HOME_URL)

    override val buildType: String
        get() = getString(RemoteConfigKey.FANTASY_HOME_URL)

    override val language: String
        get() = getString(RemoteConfigKey.AUTHORIZATION_KEY)

    override val region: String
        get() = getString(RemoteConfigKey.SUMO_DEEP_LINK_PREFIX)

    override val country: String
        get() = getString(RemoteConfigKey.SUMO_DEEP_LINK_PATHS)

    // True when the remote kill-switch version is newer than this build; unparsable versions give false.
    override val isUpdateRequired: Boolean
        get() = try {
            // Only IllegalArgumentException from the parser is caught. Any other exception thrown
            // while parsing reaches the caller.
            VersionParser.parse("7.14.0") <
                    VersionParser.parse(getString(RemoteConfigKey.KILLSWITCH_APP_VERSION))
        } catch (e: IllegalArgumentException) {
            false
        }

    override val defaultTab: String
        get() = getString(RemoteConfigKey.BIATHLON_WC_HOME_URL)

    override val tabNames: List<String>
        get() = try {
            // A null result from Gson becomes an empty list. Malformed JSON is logged and also
            // gives an empty list.
            json<List<String>>(RemoteConfigKey.REELS_EXCLUDED_URLS) ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }

    override val tabIcons: List<String>
        get() = try {
            json<List<String>>(RemoteConfigKey.FANTASY_HOME_VARIANTS) ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }

    override val bottomTab: BottomMainTab
        get() = BottomMainTab.from(getString(RemoteConfigKey.BOTTOM_MAIN_TAB_VARIANT))

    override val analyticsKey: String
        get() = getString(RemoteConfigKey.WEB_REELS_HOME_URL)

    // Football is always present, and put first when the remote order leaves it out.
    override val supportedSports: List<SportType>
        get() = getString(RemoteConfigKey.SPORTS_ORDER_IN_SELECTOR)
            .takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.map { SportType.fromAnalyticsValue(it) }
            ?.filterNotNull()
            ?.filter { it != SportType.UNDEFINED }?.toMutableList()
            ?.also { sports ->
                if (SportType.FOOTBALL !in sports) sports.add(0, SportType.FOOTBALL)
            }
            ?: listOf(SportType.FOOTBALL)

    override val moreMenu: MoreMenuStructure
        get() = try {
            // A new Gson with the custom type adapter is built on every read. Unknown item types
            // therefore parse as UNKNOWN instead of aborting the whole menu.
            val gson: Gson = GsonBuilder()
                .registerTypeAdapter(MoreMenuItemType::class.java, MoreMenuItemTypeDeserializer())
                .create()
            val json = getString(RemoteConfigKey.MORE_MENU_STRUCTURE)

            // Gson returning null and any thrown exception both lead to a menu with two empty
            // lists.
            gson.fromJson(json, MoreMenuStructure::class.java) ?: MoreMenuStructure(emptyList(), emptyList())
        } catch (e: Exception) {
            Timber.e(e)
            MoreMenuStructure(emptyList(), emptyList())
        }

    override val isLoggedInOnly: Boolean
        get() = getBoolean(RemoteConfigKey.REELS_FILTERING_HISTORY_ENABLED)

    override val isAdsEnabled: Boolean
        get() = getBoolean(RemoteConfigKey.LAUNCH_ON_LIVE)

    override val isDebugMode: Boolean
        get() = getBoolean(RemoteConfigKey.FANTASY_CTA_VELVELIA_ENABLED)

    override val versionCode: Int?
        get() = try {
            // Non-numeric text makes toInt throw NumberFormatException, which is caught here and
            // turned into null.
            getString(RemoteConfigKey.WEBVIEW_HOME_RELOAD_SECONDS).toInt()
        } catch (e: Exception) {
            null
        }

    // True when the suggested remote version is newer than this build; unparsable versions give false.
    override val isUpdateSuggested: Boolean
        get() = try {
            VersionParser.parse("7.14.0") <
                    VersionParser.parse(getString(RemoteConfigKey.SUGGESTED_APP_VERSION))
        } catch (e: IllegalArgumentException) {
            false
        }

    override val endpoint: String
        get() = getString(RemoteConfigKey.REELS_BRADERIX_CLIENT_ID)

    override val isNotificationsEnabled: Boolean
        get() = getBoolean(RemoteConfigKey.REELS_IS_FEEDBACK_COMPONENT_BANNER)

    override val isPremiumEnabled: Boolean
        get() = getBoolean(RemoteConfigKey.REELS_SHOULD_SHOW_FEEDBACK_COMPONENT)

    /**
     * Unlike tabNames, this getter does not catch parse errors, so malformed JSON throws to the
     * caller. A null array becomes an empty list.
     */
    override val reelCategories: List<ReelCategory>
        get() = Gson().fromJson(
            getString(RemoteConfigKey.REELS_TYPE_OF_ACTIONS_ORDERED),
            Array<ReelCategory>::class.java
        )?.toList() ?: emptyList()

    override val refreshIntervalSeconds: Int
        get() = getString(RemoteConfigKey.REELS_PAGINATION_PAGE_SIZE).toInt()

    override val storeUrl: String
        get() = getString(RemoteConfigKey.CHAT_LOBBY_URL)

    override val logoUrl: String
        get() = getString(RemoteConfigKey.REELS_SHARE_URL_ASSET)

    override val splashImage: String
        get() = getString(RemoteConfigKey.TRANSFER_CENTER_HOME_URL)

    /**
     * Reads the same key as refreshIntervalSeconds, parsed as Long, and throws on non-numeric text
     * in the same way.
     */
    override val cacheDuration: Long
        get() = getString(RemoteConfigKey.REELS_PAGINATION_PAGE_SIZE).toLong()

    override val termsUrl: String
        get() = getString(RemoteConfigKey.DELETE_ACCOUNT_URL)

    override val privacyUrl: String
        get() = getString(RemoteConfigKey.REELS_BRADERIX_CLIENT_SECRET)

    override val supportEmail: String
        get() = getString(RemoteConfigKey.REELS_FEEDBACK_SURVEY_URL)

    /**
     * Because T is reified, the anonymous TypeToken captures the full generic type, for example
     * List<String>, instead of an erased class. Parse errors propagate to the caller, and Gson may
     * return null.
     */
    inline fun <reified T> json(key: RemoteConfigKey): T? {
        val type = object : TypeToken<T>() {}.type
        return Gson().fromJson(getString(key), type)
    }
}
