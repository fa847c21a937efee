package app.util

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates using [actionId] only if that action exists from the current
 * destination. Guards against navigation errors when the action is not
 * registered for the current back-stack entry.
 *
 * @param actionId resource id of the navigation action to navigate to
 * @param args optional arguments to pass to the destination
 */
fun NavController.navigateIfActionExists(
    actionId: Int,
    args: Bundle? = null,
) {
    val currentNode = currentDestination
    val action = currentNode?.getAction(actionId)
    if (action != null) {
        // navigate throws for unknown actions; with no destination or action, nothing happens.
        navigate(actionId, args, null, null)
    }
}
