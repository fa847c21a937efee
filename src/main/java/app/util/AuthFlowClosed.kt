package app.util

import android.app.Activity
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard

/**
 * The user closed the auth flow (the toolbar's close action): the soft keyboard that one of its
 * form fields may have opened goes with it.
 */
fun onAuthFlowClosed(activity: Activity) {
    activity.currentFocus?.hideKeyboard()
}
