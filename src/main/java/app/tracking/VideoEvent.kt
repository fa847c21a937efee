/*
 * Models video metadata that is attached to tracked events as a self-describing entity.
 * VideoEventEntity converts its properties into a map for the tv2no_video_event schema and is
 * passed to trackEvent as a SelfDescribingSource. Its equals, hashCode and toString all cover the
 * same seven properties, so it behaves as a value.
 */
package app.tracking

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

sealed class VideoEvent : SelfDescribingSource {

    /**
     * publishedDate has no default although it is nullable, so callers must pass it, typically by
     * name after the defaulted arguments.
     */
    class VideoEventEntity(
        val videoCategory: String,
        val categoryTypeOfAction: String?,
        val videoName: String,
        val videoLive: Boolean = false,
        val videoProgramId: String? = null,
        val videoTags: String? = null,
        val publishedDate: String?,
    ) : VideoEvent() {

        override fun toSelfDescribing(): SelfDescribingJson {
            val schema =
                "iglu:no.tv2/tv2no_video_event/jsonschema/1-1-0"
            // The map takes non-null values, so each nullable property is added only when set:
            // with videoProgramId null and videoTags "sport", the map has a videoTags key and no
            // videoProgramId key.
            val map = hashMapOf<String, Any>()
            categoryTypeOfAction?.let { map["categoryTypeOfAction"] = it }
            publishedDate?.let { map["publishedDate"] = it }
            map["videoCategory"] = videoCategory
            // videoLive is always sent, as false unless a caller sets it.
            map["videoLive"] = videoLive
            map["videoName"] = videoName
            videoProgramId?.let { map["videoProgramId"] = it }
            videoTags?.let { map["videoTags"] = it }

            return SelfDescribingJson(
                schema,
                map,
            )
        }

        /**
         * Compares all seven properties; a new property must be added here and in hashCode
         * together, or equal objects could hash differently.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoEventEntity) return false

            if (videoCategory != other.videoCategory) return false
            if (categoryTypeOfAction != other.categoryTypeOfAction) return false
            if (videoName != other.videoName) return false
            if (videoLive != other.videoLive) return false
            if (videoProgramId != other.videoProgramId) return false
            if (videoTags != other.videoTags) return false
            if (publishedDate != other.publishedDate) return false

            return true
        }

        /**
         * Standard 31-multiplier chain over the same fields as equals; each null nullable property
         * contributes 0 through Kotlin's hashCode on a nullable receiver.
         */
        override fun hashCode(): Int {
            var result = videoCategory.hashCode()
            result = 31 * result + categoryTypeOfAction.hashCode()
            result = 31 * result + videoName.hashCode()
            result = 31 * result + videoLive.hashCode()
            result = 31 * result + videoProgramId.hashCode()
            result = 31 * result + videoTags.hashCode()
            result = 31 * result + publishedDate.hashCode()
            return result
        }

        /**
         * Lists every property, including nulls, so log output shows the full entity.
         */
        override fun toString(): String {
            return "VideoEventEntity(videoCategory=$videoCategory, " +
                "categoryTypeOfAction=$categoryTypeOfAction, videoName=" +
                "$videoName, videoLive=$videoLive, videoProgramId=$videoProgramId" +
                ", videoTags=$videoTags, publishedDate=$publishedDate)"
        }
    }
}
