/*
 * Single stateless screen state for the sport modal web view.
 */
package app.injection

import r2.ScreenState

data object SportModalWebViewState : ScreenState
