/*
 * Serializable translations document: when it was last updated, plus a list of per-language
 * variants.
 */
package no.tv2.android.lib.data.sumo.config.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import xr.OffsetDateTimeSerializer

@Serializable
data class TranslationsApi(
    @SerialName("updated_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val updatedAt: OffsetDateTime,
    val translations: List<TranslationVariantApi>
)
