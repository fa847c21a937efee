/*
 * Acts both as a report-JSON parser that hands the reader to CrashlyticsReportJsonTransform.i and
 * as a Task continuation that passes the finished task to FcmBroadcastProcessor.d. The static
 * helpers center a Placeable horizontally, hash a Dp and build a string.
 */
package app.ui.util

import android.util.JsonReader
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.messaging.FcmBroadcastProcessor

class PlaceableHelpers : CrashlyticsReportJsonTransform.ObjectParser<Any?>, Continuation<Any?, Any?> {

    override fun parse(reader: JsonReader): Any? = CrashlyticsReportJsonTransform.i(reader)
    override fun then(task: Task<Any?>): Any? = FcmBroadcastProcessor.d(task)

    companion object {
        @JvmStatic
        fun checkNonNullAndAppend(
            first: CharSequence,
            firstName: String,
            second: CharSequence,
            secondName: String,
            text: CharSequence,
        ): StringBuilder = StringBuilder().append(text)

        @JvmStatic
        fun placeableHorizontalOffset(placeable: Placeable, total: Int, divisor: Int): Int =
            (total - placeable.width) / divisor

        @JvmStatic
        fun hashDpWithOffset(
            value: Float,
            offset: Int,
            multiplier: Int,
        ): Int = (Dp(value).hashCode() + offset) * multiplier
    }
}
