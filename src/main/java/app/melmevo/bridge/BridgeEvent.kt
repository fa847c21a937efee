/*
 * Sealed bridge events; a login trigger carries the reason fields sent by the page.
 */
package app.melmevo.bridge

sealed class BridgeEvent : JSEvent {
    data class OnLoginTriggered(
        var action: String,
        var category: String,
        var identifier: String? = null,
        var motive: String? = null
    ) : BridgeEvent()
}
