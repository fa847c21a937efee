/*
 * Effects of the sport modal; the only one opens portal login.
 */
package com.pridato.tv2.ui.modal

import app.analytics.LoginReason
import r2.ViewEffect

sealed class SportModalWebAction : ViewEffect {
        data class OpenLogInPortal(val loginReason: LoginReason?) : SportModalWebAction()
}
