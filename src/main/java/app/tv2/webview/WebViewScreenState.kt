/*
 * Declares a single, stateless ScreenState object for the web view screen.
 */
package app.tv2.webview

import r2.ScreenState

data object WebViewScreenState : ScreenState
