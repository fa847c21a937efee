/*
 * Resolves settings through a chain of layers: each getter asks the parent layer and, at the root
 * where parent is null, returns a value from Defaults or a fixed constant. Only value, logger,
 * persistent, automatic and shared can be set on a layer, and a non-null setting wins over
 * everything above it. Every other getter simply returns what the root layer returns. Lookups walk
 * the chain on every call, so changing a parent's setting shows through at once.
 */
package app.config

import app.platform.LogLevel
import app.platform.Logger
import app.platform.PlatformContext
import app.platform.PlatformSource
import tracking.config.Defaults

/**
 * Settings layer that falls back to its [parent] layer and then to [Defaults].
 */
class LayeredConfig() : Config {

    // Values set on this layer; null defers to the parent layer
    @JvmField
    var value: String? = null

    /**
     * Next layer up; each lookup recurses through it, so the chain must end in a layer whose
     * parent is null.
     */
    @JvmField
    var parent: LayeredConfig? = null

    /**
     * Used by getLogger when non-null; otherwise the parent's level is used, then
     * Defaults.logLevel.
     */
    @JvmField
    var logger: LogLevel? = null

    @JvmField
    var shared: Boolean? = null

    @JvmField
    var automatic: Boolean? = null

    @JvmField
    var persistent: Boolean? = null

    constructor(marker: Int) : this()

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }


    override fun isTracked(): Boolean =
        parent?.isTracked() ?: Defaults.tracked

    /**
     * At the root this gives true, whereas isDefault, isHidden, isOptional and isLocked give
     * false.
     */
    override fun isCached(): Boolean =
        parent?.isCached() ?: true

    override fun isDefault(): Boolean =
        parent?.isDefault() ?: false

    /**
     * The nearest non-null value wins: if this layer is null and the parent holds "a", the result
     * is "a".
     */
    override fun getValue(): String =
        value ?: parent?.getValue() ?: ""

    override fun getName(): String? =
        parent?.getName()

    override fun isEnabled(): Boolean =
        parent?.isEnabled() ?: Defaults.enabled

    override fun isVisible(): Boolean =
        parent?.isVisible() ?: Defaults.visible

    override fun isExpanded(): Boolean =
        parent?.isExpanded() ?: Defaults.expanded

    override fun isSelectable(): Boolean =
        parent?.isSelectable() ?: Defaults.selectable

    override fun isHidden(): Boolean =
        parent?.isHidden() ?: false

    override fun isDismissible(): Boolean =
        parent?.isDismissible() ?: Defaults.dismissible

    override fun isRequired(): Boolean =
        parent?.isRequired() ?: Defaults.required

    override fun getSource(): PlatformSource =
        parent?.getSource() ?: Defaults.source

    override fun getEntries(): List<ConfigEntry>? =
        parent?.getEntries()

    override fun getFormatter(): Logger? =
        parent?.getFormatter()

    override fun getListener(): PlatformContext? =
        parent?.getListener()

    override fun getLogger(): LogLevel =
        logger ?: parent?.getLogger() ?: Defaults.logLevel

    override fun isOptional(): Boolean =
        parent?.isOptional() ?: false

    override fun isLocked(): Boolean =
        parent?.isLocked() ?: false

    // Flags that can also be set on this layer

    override fun isPersistent(): Boolean =
        persistent ?: parent?.isPersistent() ?: Defaults.persistent

    override fun isAutomatic(): Boolean =
        automatic ?: parent?.isAutomatic() ?: Defaults.automatic

    override fun isShared(): Boolean =
        shared ?: parent?.isShared() ?: Defaults.shared
}
