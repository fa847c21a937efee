package stream

/** How ads are put into a stream. */
enum class StreamAdTechnologyType {
    YOSPACE,
    IMA,
    NONE,
}
