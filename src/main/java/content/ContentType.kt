package content

/** Kinds of platform content; a playback's contentType is compared with these names. */
enum class ContentType {
    LIVECHANNEL,
    EPISODE,
    MOVIE,
    CLIP,
}
