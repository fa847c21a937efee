/*
 * Declares a sealed, memberless ViewAction base type for the web view screen.
 */
package app.tv2.webview

import r2.ViewAction

sealed class WebViewScreen : ViewAction
