/*
 * Read-only app configuration contract covering server access (base URL, API key, endpoint), build
 * info, branding, tab layout, legal and store links, feature switches, locale and sports content.
 * Implementations supply every value, and only versionCode and refreshIntervalSeconds are
 * nullable.
 */
package app.data.api

import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.domain.entities.ReelCategory
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure

interface AppConfig {
    val baseUrl: String
    val apiKey: String
    val isDebugMode: Boolean
    /**
     * Nullable, so callers must handle a missing version code.
     */
    val versionCode: Int?
    val flavor: String
    val buildType: String
    val splashImage: String
    val logoUrl: String
    val tabNames: List<String>
    val tabIcons: List<String>
    val defaultTab: String
    val bottomTab: BottomMainTab
    val primaryColor: String
    val secondaryColor: String
    val appName: String
    val termsUrl: String
    val privacyUrl: String
    val storeUrl: String
    val supportEmail: String
    val isAdsEnabled: Boolean
    val isPremiumEnabled: Boolean
    val isNotificationsEnabled: Boolean
    val isUpdateSuggested: Boolean
    val reelCategories: List<ReelCategory>
    val isLoggedInOnly: Boolean
    val cacheDuration: Long
    /**
     * Nullable, so callers must handle a missing interval rather than assume a default.
     */
    val refreshIntervalSeconds: Int?
    val country: String
    val region: String
    val language: String
    val analyticsKey: String
    val supportedSports: List<SportType>
    val moreMenu: MoreMenuStructure
    val isUpdateRequired: Boolean
    val endpoint: String
}
