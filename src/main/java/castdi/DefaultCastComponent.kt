package castdi

import castsetup.CastComponent
import castsetup.CastExtra
import castui.ExpandedControlsSettings
import javax.inject.Provider

/**
 * The cast component the app builds: its cast settings, the expanded-controller settings, and the
 * provider of the session tracker that the expanded controller starts when it opens.
 */
class DefaultCastComponent(
    override val castExtra: CastExtra,
    val behaviorSettings: ExpandedControlsSettings,
    val sessionTrackerProvider: Provider<*>,
) : CastComponent
