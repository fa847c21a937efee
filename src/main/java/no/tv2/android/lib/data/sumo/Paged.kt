/*
 * Common shape for paged results: the total count, plus the start and size of this page.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
abstract class Paged {
    abstract val total: Int
    abstract val start: Int
    abstract val size: Int
}
