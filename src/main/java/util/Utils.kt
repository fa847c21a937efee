package util

import android.webkit.URLUtil
import com.pridato.tv2.domain.entities.rs2.ImageTypeEntity
import com.pridato.tv2.domain.entities.rs2.TournamentStageEntity

/**
 * Helpers for showing tournaments: their names and logos.
 */
object Utils {

    /** True for a non-blank http(s) or other well-formed url. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrBlank() && URLUtil.isValidUrl(url)

    /** The stage's name, else its short name, else its season's name; empty when none is known. */
    @JvmStatic
    fun displayName(stage: TournamentStageEntity): String =
        stage.name ?: stage.shortName ?: stage.tournamentSeason?.name ?: ""

    /** The display name followed by the season ("Eliteserien 2024"), when the season is known. */
    @JvmStatic
    fun nameWithSeason(stage: TournamentStageEntity): String {
        val name = displayName(stage)
        val season = stage.tournamentSeason?.season
        return if (season.isNullOrBlank() || name.contains(season)) name else "$name $season"
    }

    /** The stage's own icon, or null when it has none. */
    @JvmStatic
    fun logoUrl(stage: TournamentStageEntity): String? =
        stage.image?.firstOrNull { it.type == ImageTypeEntity.ICON && isValidUrl(it.url) }?.url

    /** Any other image of the stage, else of its season; null when there is none. */
    @JvmStatic
    fun fallbackLogoUrl(stage: TournamentStageEntity): String? =
        (stage.image.orEmpty() + stage.tournamentSeason?.images.orEmpty())
            .firstOrNull { isValidUrl(it.url) }?.url
}
