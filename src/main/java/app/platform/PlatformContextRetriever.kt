/*
 * Holds optional suppliers for device, network, storage, battery, display, language and app-set
 * values. Each defaults to null, so a caller sets only what it can provide. Because they are
 * functions, each value is read when it is invoked rather than when this object is built.
 */
package app.platform

data class PlatformContextRetriever(
    val osType: (() -> String)? = null,
    val osVersion: (() -> String)? = null,
    val deviceVendor: (() -> String)? = null,
    val deviceModel: (() -> String)? = null,
    val carrier: (() -> String)? = null,
    val networkType: (() -> String)? = null,
    val networkTechnology: (() -> String)? = null,
    val androidIdfa: (() -> String)? = null,
    val availableStorage: (() -> Long)? = null,
    val totalStorage: (() -> Long)? = null,
    val physicalMemory: (() -> Long)? = null,
    val systemAvailableMemory: (() -> Long)? = null,
    val batteryLevel: (() -> Int)? = null,
    val batteryState: (() -> String)? = null,
    val isPortrait: (() -> Boolean)? = null,
    val resolution: (() -> String)? = null,
    val scale: (() -> Float)? = null,
    val language: (() -> String)? = null,
    val appSetId: (() -> String)? = null,
    val appSetIdScope: (() -> String)? = null
)
