/*
 * Supplies the initial state by calling the parent view model's createInitialState.
 */
package compose.state

import r2.ScreenState

internal class StateSupplier<VS: ScreenState>(
    private val parent: BaseComposeViewModel<VS, *, *>
) : Function0<VS> {

    override fun invoke(): VS {
        return parent.createInitialState()
    }
}
