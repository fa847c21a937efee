/*
 * Abstract base for the app's custom bottom bars: content fades in and out through
 * SnackbarContentCallback, and the duration defaults to long.
 */
package app.obbetra

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar

abstract class CustomSnackbar(
    parent: ViewGroup,
    view: View
) :
    BaseTransientBottomBar<CustomSnackbar>(parent, view, SnackbarContentCallback(view)) {
    init {
        setDuration(BaseTransientBottomBar.LENGTH_LONG)
    }
}
