package app.sumo.auth

import app.auth0.DeviceActivation

/**
 * Told the activation URL and user code of a device-code log-in before polling starts.
 */
fun interface DeviceCodeListener {
    suspend fun onDeviceCode(activation: DeviceActivation)
}
