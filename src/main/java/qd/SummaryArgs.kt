/*
 * Reads and writes a summary page's arguments in a Bundle under the keys eventId and sportTypeId.
 */
package qd

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of a match's summary page: the event and the sport's id. */
class SummaryArgs(val eventId: String, val sportTypeId: Int) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("eventId", eventId)
        putInt("sportTypeId", sportTypeId)
    }

    class Builder(private val eventId: String, private val sportTypeId: Int) {
        fun build(): SummaryArgs = SummaryArgs(eventId, sportTypeId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryArgs {
            bundle.classLoader = SummaryArgs::class.java.classLoader
            // A missing eventId makes requireNotNull throw IllegalArgumentException with this
            // message.
            val eventId = requireNotNull(bundle.getString("eventId")) {
                "Argument \"eventId\" is missing and does not have an android:defaultValue"
            }
            // A missing sportTypeId reads as 0.
            return SummaryArgs(eventId, bundle.getInt("sportTypeId"))
        }
    }
}
