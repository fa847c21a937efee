/*
 * Zero-argument action whose behaviour is picked by kind. Kind 0 inflates a layout without a
 * parent and wraps its root MaterialButton in an ActionButtonBinding, which is returned. Any other
 * kind performs a back step in the web modal screen and returns Unit.
 */
package app.overview

import android.content.Context
import android.view.LayoutInflater
import app.viewbinding.ActionButtonBinding
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.ui.modal.SportModalWebActivity

// kind selects which of the actions this instance runs
class FavouritePageDelegateAction(val context: Context, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val result: Any = when (kind) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(2131558770, null, false)
                    ?: throw NullPointerException("rootView")
                ActionButtonBinding(view as MaterialButton)
            }
            else -> {
                // Throws ClassCastException when context is not that activity, so only kind 0 may
                // be built with another Context.
                val activity = context as SportModalWebActivity
                // Go back inside the web view first, close the screen otherwise
                if (activity.webViewNavigator.canGoBack()) {
                    activity.webViewNavigator.goBack()
                } else {
                    activity.finish()
                }
                Unit
            }
        }
        return result
    }
}
