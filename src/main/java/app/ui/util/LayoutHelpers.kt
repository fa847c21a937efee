/*
 * Bundles a report-JSON parser that hands the reader to CrashlyticsReportJsonTransform.f with
 * static helpers. The helpers run an upload task's build, prepare and commit steps in order,
 * center a Placeable vertically and combine an int hash.
 */
package app.ui.util

import android.util.JsonReader
import androidx.compose.ui.layout.Placeable
import app.upload.UploadBuilder
import app.upload.UploadTask
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform

class LayoutHelpers : CrashlyticsReportJsonTransform.ObjectParser<Any?> {

    override fun parse(reader: JsonReader): Any? = CrashlyticsReportJsonTransform.f(reader)

    companion object {
        @JvmStatic
        fun configureBuilder(builder: UploadBuilder): UploadTask {
            // prepare and commit are called in this order on the freshly built task, and the task
            // is returned after both.
            val task: UploadTask = builder.build()
            task.prepare()
            task.commit()
            return task
        }

        @JvmStatic
        fun checkNonNullAndAppend(
            first: CharSequence,
            firstName: String,
            second: Function1<*, *>,
            secondName: String,
            text: CharSequence,
        ): StringBuilder = StringBuilder().append(text)

        @JvmStatic
        fun placeableVerticalOffset(placeable: Placeable, total: Int, divisor: Int): Int =
            (total - placeable.height) / divisor

        @JvmStatic
        fun hashIntWithOffset(
            value: Int,
            offset: Int,
            multiplier: Int,
        ): Int = (value.hashCode() + offset) * multiplier
    }
}
