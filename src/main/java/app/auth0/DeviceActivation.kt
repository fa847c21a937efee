/*
 * Groups the verification and completion URLs with the user and device codes.
 */
package app.auth0

data class DeviceActivation(
    val verificationUrl: String,
    val userCode: String,
    val deviceCode: String,
    val completeUrl: String,
)
