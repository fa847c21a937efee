/*
 * Live ad poll reply, where interval and slots must both be present to decode.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveAdsPollResponse(
  val interval: Long,
  val slots: List<LiveSlotApi>,
)
