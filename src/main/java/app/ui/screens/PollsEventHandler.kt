/*
 * Adapts one Any?-typed callback to three jobs. The Int given at construction picks the job, and
 * target and value are cast again on every call, so the caller must pair each code with matching
 * object types or the call throws ClassCastException. Poll clicks copy their arguments into a
 * Bundle and hand it to navigateIfActionExists on the fragment's NavController. An authorization
 * failure opens the portal login through the fragment's authUIApi. The return value is Unit in
 * every branch.
 */
package app.ui.screens

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.navigation.fragment.findNavController
import analytics.events.InteractionEvent
import app.util.navigateIfActionExists
import app.lorvolix.VideoOrientation
import com.pridato.tv2.ui.polls.PollEvent
import com.pridato.tv2.ui.polls.PollsFragment

// [type] 0 stores the video orientation, 1 the tooltip layout, any other value handles a poll event.
class PollsEventHandler(
    private val target: Any?,
    private val type: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val videoOrientation = target as MutableState<VideoOrientation>
                videoOrientation.value = value as VideoOrientation
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val tooltipLayout = target as MutableState<LayoutCoordinates?>
                // The cast is to non-null LayoutCoordinates, so a null value throws here even
                // though the state itself can hold null.
                tooltipLayout.value = value as LayoutCoordinates
            }

            else -> {
                val event = value as PollEvent
                val fragment = target as PollsFragment
                when (event) {
                    is PollEvent.AuthorizationFailed -> {
                        val activity = fragment.activity
                        // Login opens only while the fragment is attached to an activity;
                        // otherwise the event is dropped without any other effect.
                        if (activity != null) {
                            fragment.authUIApi.openPortalLogin(activity)
                        }
                    }

                    is PollEvent.OnQuizClicked -> {
                        // The open is tracked before the NavController is looked up, so it is
                        // recorded whether or not navigation follows.
                        fragment.snowplowTrackingController.trackUserAction(InteractionEvent.PollOpened)
                        val controller = fragment.findNavController()
                        val arguments = HashMap<String, Any?>()
                        val pollId = event.pollId
                        // A missing poll id stops the handler with IllegalArgumentException, so a
                        // null id never reaches the bundle.
                        if (pollId == null) {
                            throw IllegalArgumentException("Argument \"pollId\" is marked as non-null but was passed a null value.")
                        }
                        arguments["pollId"] = pollId
                        val navArguments = HashMap<String, Any?>()
                        navArguments.putAll(arguments)
                        val bundle = Bundle()
                        if (navArguments.containsKey("pollId")) {
                            bundle.putString("pollId", navArguments["pollId"] as String)
                        }
                        controller.navigateIfActionExists(2131361870, bundle)
                    }

                    is PollEvent.OnUrlClicked -> {
                        val controller = fragment.findNavController()
                        val arguments = HashMap<String, Any?>()
                        // path carries the clicked url, and isNewsTab is fixed to false for every
                        // link opened from a poll.
                        arguments["path"] = event.url
                        arguments["isNewsTab"] = false
                        val navArguments = HashMap<String, Any?>()
                        navArguments.putAll(arguments)
                        val bundle = Bundle()
                        if (navArguments.containsKey("path")) {
                            bundle.putString("path", navArguments["path"] as String?)
                        } else {
                            bundle.putString("path", null)
                        }
                        if (navArguments.containsKey("isNewsTab")) {
                            bundle.putBoolean("isNewsTab", navArguments["isNewsTab"] as Boolean)
                        } else {
                            bundle.putBoolean("isNewsTab", false)
                        }
                        controller.navigateIfActionExists(2131361871, bundle)
                    }
                }
            }
        }
        return Unit
    }
}
