package app.lorvolix

import com.google.firebase.firestore.DocumentSnapshot
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/**
 * Reads a saved reel back from its Firestore document (prod/user/favourite/{session}/reels/{id}),
 * the fields FavouriteReelsRepositoryImpl.addFavourite writes.
 */
internal class LorvoLixEntityMapper {

    fun toLorvoLixEntity(document: DocumentSnapshot): LorvoLixEntity =
        LorvoLixEntity(
            videoId = document.get("videoId") as? String ?: document.id,
            title = document.get("title") as? String,
            subtitle = document.get("subtitle") as? String,
            sponsorImageUrl = document.get("sponsorImageUrl") as? String,
            occurrenceTime = (document.get("eventOccurrenceTime") as? String)?.let(::fromUtcIsoString),
            previewImageUrl = document.get("videoPreviewImgUrl") as? String,
        )

    /** The UTC ISO-8601 time written by toUtcIsoString, back in the device's zone; null if unreadable. */
    private fun fromUtcIsoString(value: String): LocalDateTime? =
        try {
            OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            null
        }
}
