/*
 * Contract exposing client identity, device, locale, app version, user agent and timestamp values.
 */
package app.profile.state

interface ClientInfo {

    fun getClientId(): String

    fun getClientSecret(): String

    fun getTimestamp(): Long

    fun getDeviceId(): String

    fun getLocale(): String

    fun getAppVersion(): String

    fun getUserAgent(): String
}
