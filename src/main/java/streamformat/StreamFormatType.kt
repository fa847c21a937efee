package streamformat

/** Streaming formats a player can be given. */
enum class StreamFormatType {
    DASH,
    HLS,
    SMOOTH,
}
