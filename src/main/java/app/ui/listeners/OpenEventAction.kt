/*
 * When invoked, launches the main activity to view an event, passing its id and title as extras,
 * and returns Unit.
 */
package app.ui.listeners

import android.content.Intent
import android.widget.Button
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment
import com.pridato.tv2.ui.main.MainActivity

class OpenEventAction(
    private val button: Button,
    private val fragment: DebugConfigurationFragment,
    private val eventId: String,
    private val title: String
) : () -> Any {
    override fun invoke(): Any {
        val intent = Intent(button.context, MainActivity::class.java)
        // Starts a new task or, if the main activity is already on the stack, clears the
        // activities above it.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("eventId", eventId)
        intent.putExtra("title", title)
        fragment.startActivity(intent)
        return kotlin.Unit
    }
}
