/*
 * A second concrete CustomSnackbar that, like DefaultSnackbar, adds nothing to the base.
 */
package app.obbetra

import android.view.View
import android.view.ViewGroup

class SecondarySnackbar constructor(parent: ViewGroup, content: View) :
    CustomSnackbar(parent, content)
