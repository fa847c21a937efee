/*
 * Serializable set of season kinds; Season starts as DEFAULT.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
enum class SeasonType {
    DEFAULT, TODAY, FUTURE, PAST
}
