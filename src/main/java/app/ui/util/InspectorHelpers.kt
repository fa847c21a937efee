/*
 * Gathers small helpers for Compose code. The class itself parses report JSON by handing the
 * reader to CrashlyticsReportJsonTransform.h. The static helpers close composer groups, record a
 * Dp inspector property and fill an int map.
 */
package app.ui.util

import android.util.JsonReader
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform

class InspectorHelpers : CrashlyticsReportJsonTransform.ObjectParser<Any?> {

    override fun parse(reader: JsonReader): Any? = CrashlyticsReportJsonTransform.h(reader)

    companion object {
        @JvmStatic
        fun endGroupsAndCheckTrace(composer: Composer): Boolean {
            // This order of ends must mirror the order in which the surrounding groups and node
            // were started, or the composer's group structure breaks.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The result is read after all the groups are closed, so callers can decide whether to
            // end a trace section.
            return isTraceInProgress()
        }

        @JvmStatic
        fun checkNonNullPair(
            first: CharSequence,
            firstName: String,
            second: Function2<*, *, *>,
            secondName: String,
            text: CharSequence,
        ): StringBuilder = StringBuilder().append(text)

        @JvmStatic
        fun putDpProperty(
            value: Float,
            sequence: ValueElementSequence,
            name: String,
            info: InspectorInfo,
        ): ValueElementSequence {
            // The raw float is wrapped as Dp, so the inspector shows it as a dimension. The method
            // returns info.properties, which is not necessarily the sequence passed in.
            sequence.set(name, Dp(value))
            return info.properties
        }

        @JvmStatic
        fun putIntPair(
            firstValue: Int,
            map: HashMap<String, Int>,
            firstKey: String,
            secondValue: Int,
            secondKey: String,
        ) {
            map.put(firstKey, firstValue)
            // If both keys are equal the second value wins: keys "x"/"x" with values 1 and 2 leave
            // {"x": 2}.
            map.put(secondKey, secondValue)
        }
    }
}
