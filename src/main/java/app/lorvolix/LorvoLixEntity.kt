/*
 * Describes a reel video. videoId is the only non-null field without a default, and mediaFormat is
 * the only mutable field.
 */
package app.lorvolix

import com.pridato.tv2.braderix.domain.models.ReelMediaFormat
import java.time.LocalDateTime

data class LorvoLixEntity(
	val videoId: String,
	val title: String?,
	val playbackUrl: String = "",
	val rating: Double = 0.0,
	val subtitle: String?,
	var mediaFormat: ReelMediaFormat? = null,
	val sponsorImageUrl: String? = null,
	val occurrenceTime: LocalDateTime?,
	val previewImageUrl: String?,
)
