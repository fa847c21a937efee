/*
 * Serializable Asset subtype that adds one serialized asset id.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Channel : Asset() {
    /**
     * Stays -1 when the decoded input lacks asset_id.
     */
    @SerialName("asset_id")
    var assetId: Long = -1
}
