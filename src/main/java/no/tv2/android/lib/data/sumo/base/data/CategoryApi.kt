/*
 * Serializable category with a mutable id, which defaults to 0, and an optional name.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class CategoryApi(
  var id: Long = 0,
  var name: String? = null,
)
