package app.authui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What a screen of the auth flow tells SumoAuthActivity when it is shown: whether the close icon
 * and the home icon are visible, the home icon, and the toolbar title (0 = no title).
 */
interface AuthScreen {
    val shouldShowCloseIcon: Boolean
    val isHomeIconVisible: Boolean
    @get:DrawableRes
    val homeIconResId: Int
    @get:StringRes
    val toolbarTitleResId: Int
}
