/*
 * Sealed root of the sport modal's view actions, subclassed only within its module.
 */
package app.injection

import r2.ViewAction

sealed class SportModalBaseState : ViewAction
