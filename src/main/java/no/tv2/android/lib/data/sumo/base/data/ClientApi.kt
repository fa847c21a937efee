/*
 * Serializable holder for an optional viewing session, which is null when absent.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class ClientApi(
  val viewingSession: String? = null,
)
