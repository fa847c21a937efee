/*
 * Serializable request body for the play API, combining a nested device, an ads device id and an
 * optional randomisePpid flag.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PlayApiRequest(
    val device: PlayApiRequestDevice,
    val adsDeviceId: String,
    // Only sent when set
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val randomisePpid: Boolean? = null,
) {

    /**
     * Builds the nested device from flat fields, so ("a1", "Phone", "ad9") yields device {id "a1",
     * name "Phone"}.
     */
    constructor(id: String, name: String, adsDeviceId: String, randomisePpid: Boolean? = null) : this(
        device = PlayApiRequestDevice(id = id, name = name),
        adsDeviceId = adsDeviceId,
        randomisePpid = randomisePpid
    )
}
