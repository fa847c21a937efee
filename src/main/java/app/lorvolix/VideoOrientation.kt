package app.lorvolix

/**
 * The shape of a reel's video: taller than wide (or not yet known) is VERTICAL, otherwise
 * HORIZONTAL. The reels screen picks its chip colours and full-screen handling from it.
 */
enum class VideoOrientation {
    VERTICAL,
    HORIZONTAL,
}
