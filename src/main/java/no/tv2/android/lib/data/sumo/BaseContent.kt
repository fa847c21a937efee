/*
 * Holds one content item decoded from JSON, with snake_case wire names mapped onto Kotlin
 * properties by SerialName. Derived properties turn the raw fields into display titles, image URLs
 * and flags. Several of these read the free-form metadata list, matching entries by name and
 * taking the first match.
 */
package no.tv2.android.lib.data.sumo

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.serializers.ProgressFlexibleSerializer

@Serializable
open class BaseContent {
    companion object {

        /**
         * Sentinel kept until decoding supplies an id; validId compares against it.
         */
        internal const val INVALID_ID = -1L

        const val TYPE_STANDALONE = "standalone"
        const val TYPE_EPISODE = "episode"
        const val TYPE_LIVE = "live"
        const val TYPE_MOVIE = "movie"
        const val CATEGORY_SHOW_DEFAULT = "show_default"

        // Metadata keys
        internal const val METADATA_SEASON_COUNT = "season_count"
        internal const val METADATA_EPISODE_COUNT = "episode_count"
        internal const val METADATA_DOWNLOADABLE = "downloadable"
        internal const val METADATA_GENRE = "genre"
        internal const val METADATA_ADDITIONAL_GENRE = "additional_genre"
        internal const val METADATA_SEASON_NUMBER = "season_number"
        internal const val METADATA_AGE_LIMIT = "age_limit"
        internal const val METADATA_PROMOTED_ASSET_ID = "promo_asset_id"
        internal const val METADATA_COUNTRY = "country"
        internal const val METADATA_YEAR = "year"
        internal const val METADATA_ACTOR = "actor"

        /**
         * True only for the exact string "show_default".
         */
        fun isDefaultCategoryShow(showCategoryType: String) =
            showCategoryType.isNotEmpty() && showCategoryType == CATEGORY_SHOW_DEFAULT
    }

    var id: Long = INVALID_ID
    var title = ""

    @SerialName("asset_type")
    var assetType = ""

    var metadata: List<Metadata>? = null

    @SerialName("episode_title")
    var episodeTitle: String? = ""

    @SerialName("episode_number")
    var episodeNumber: Int? = null

    @Serializable(with = ProgressFlexibleSerializer::class)
    var progress: Float? = 0f

    var duration = 0L

    @SerialName("category_id")
    var categoryId = 0L

    @SerialName("short_description")
    var shortDescription: String? = ""

    var description: String? = ""
    var url: String? = ""

    /**
     * Contextual means the Json instance must have an OffsetDateTime serializer registered, or
     * decoding this class fails.
     */
    @Contextual
    @SerialName("live_broadcast_time")
    var liveBroadcastTime: OffsetDateTime? = null

    @Contextual
    @SerialName("expire_date")
    var expireDate: OffsetDateTime? = null

    @SerialName("channel_id")
    var channelId = 0L

    @SerialName("image_url")
    var imageUrl = ""

    var images: ContentImage? = null

    @SerialName("category_type")
    var categoryType = ""

    var live = false
    var branding: String? = ""
    var future = false
    var free = false

    @SerialName("access_types_counts")
    var accessTypesCounts = hashMapOf<String, Int>()

    var prices: Prices? = null

    val isChannel: Boolean
        get() = assetType.equals(other = "channel", ignoreCase = true)

    val isMovie: Boolean
        get() = assetType.equals(other = "movie", ignoreCase = true)

    /**
     * Falls back to imageUrl when images is null or its branded value is null; cleanImage does the
     * same with clean.
     */
    val brandedImage: String
        get() = images?.branded ?: imageUrl

    val cleanImage: String
        get() = images?.clean ?: imageUrl

    val validId: Boolean
        get() = id != INVALID_ID

    val isTvod: Boolean
        get() = prices != null

    /**
     * String.toBoolean is true only for "true", ignoring case, so a missing key gives "" and
     * therefore false.
     */
    val downloadable: Boolean
        get() = getMetadataValue(METADATA_DOWNLOADABLE).toBoolean()

    /**
     * Strips line breaks only; a null description yields an empty string.
     */
    val composedDescription: String
        get() = description?.replace("\n", "") ?: ""

    /**
     * JvmOverloads lets Java callers omit the argument. For example, an episode with
     * showCategoryType "show_default", episodeNumber 3 and episodeTitle "Pilot" gives "3. Pilot".
     */
    @JvmOverloads
    fun getComposedTitle(showCategoryType: String = "") = when (assetType) {
        TYPE_EPISODE -> getEpisodeComposedTitle(showCategoryType)
        TYPE_LIVE -> episodeTitle ?: title
        else -> title
    }

    fun getEpisodeComposedTitle(showCategoryType: String) =
        getEpisodeComposedTitle(isDefaultCategoryShow(showCategoryType))

    /**
     * The elvis applies to the whole if expression, so title is used only when the else branch's
     * episodeTitle is null. A numbered episode with a null episodeTitle gives "3. ".
     */
    fun getEpisodeComposedTitle(defaultCategory: Boolean) =
        if (defaultCategory && episodeNumber != null) "$episodeNumber. ${episodeTitle.orEmpty()}" else episodeTitle
            ?: title

    /**
     * Returns null when metadata is null or no entry has that name.
     */
    fun getMetadata(key: String): Metadata? = metadata?.firstOrNull { it.name == key }

    /**
     * Missing entries or titles become an empty string; getMetadataValue does the same for value.
     */
    fun getMetadataTitle(key: String) = getMetadata(key)?.title ?: ""

    fun getMetadataValue(key: String) = getMetadata(key)?.value ?: ""
}
