/*
 * Closed set of network failure kinds: geo-blocked, or unknown for every other failure.
 */
package network.result

sealed class NetworkStatus {
    data object GeoBlocked : NetworkStatus()
    data object Unknown : NetworkStatus()
}
