/*
 * Profile creator that can also produce a T from a PinFlow.
 */
package app.profile.state

import app.plugin.core.ApiBuilder
import app.pin.contract.PinFlow

interface ProfileSource<T> : ProfileCreator<T>, ApiBuilder {

    fun fetch(
        pinFlow: PinFlow
    ): T

}
