/*
 * Holds a page request as a start offset (default 0) and a page size (default 14).
 */
package no.tv2.android.lib.data.sumo

data class PageParams(
    val start: Int = 0,
    val size: Int = DEFAULT_SIZE
) {
    companion object {
        const val DEFAULT_SIZE = 14
    }
}
