/*
 * Serializable progress record for one asset, where defaults fill any field missing from decoded
 * data.
 */
package no.tv2.android.lib.data.sumo.user.viewingprogress.model

import kotlinx.serialization.Serializable

@Serializable
data class ViewingProgress(
    val assetId: Long = -1,
    val assetTitle: String = "",
    val categoryId: Long = -1,
    val progress: Float = 0f,
)
