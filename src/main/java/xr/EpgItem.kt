package xr

import org.threeten.bp.OffsetDateTime

/**
 * One programme of a radio channel's guide: its title, image and start time.
 */
data class EpgItem(
    val title: String,
    val image: String?,
    val time: OffsetDateTime,
)
