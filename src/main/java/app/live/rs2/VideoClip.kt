package app.live.rs2

/** Where a video asset's clip streams from: [url] of the clip of asset [id]. */
data class VideoClip(val id: Int, val url: String)
