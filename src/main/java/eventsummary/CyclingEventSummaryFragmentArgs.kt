/*
 * Writes and reads a cycling summary's event id in a Bundle, under the key "eventId".
 */
package eventsummary

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The argument of a cycling stage's live summary: the event id.
 */
data class CyclingEventSummaryFragmentArgs(val eventId: String) : NavArgs {

    /**
     * The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("eventId", eventId) }

    companion object {
        /**
         * Lets Java callers call fromBundle on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CyclingEventSummaryFragmentArgs {
            bundle.classLoader = CyclingEventSummaryFragmentArgs::class.java.classLoader
            // A missing event id throws an IllegalArgumentException that names the argument.
            val eventId = requireNotNull(bundle.getString("eventId")) {
                "Argument \"eventId\" is missing and does not have an android:defaultValue"
            }
            return CyclingEventSummaryFragmentArgs(eventId)
        }
    }
}
