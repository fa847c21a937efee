package app.injection

import app.uistate.ViewAction

/**
 * Sealed, so all subclasses live in this module and package.
 */
sealed class SportModalBaseState : ViewAction
