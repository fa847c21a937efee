package app.injection

import app.uistate.ScreenState

/**
 * One stateless instance; a data object gives readable toString and equality.
 */
data object SportModalWebViewState : ScreenState
