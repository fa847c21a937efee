/*
 * One object serves four callback interfaces, each of which forwards to another routine: a
 * Bundleable creator using CueGroup.a, a deferred-provider handler, a report-JSON parser using
 * CrashlyticsReportJsonTransform.b, and a Mapper that passes errors to the playback service. The
 * static helpers run composable content and close its groups, and build strings.
 */
package app.ui.util

import android.os.Bundle
import android.util.JsonReader
import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import androidx.media3.common.Bundleable
import androidx.media3.common.text.CueGroup
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import mapping.Mapper
import no.tv2.android.lib.data.sumo.playback.PlayService

class MiscHelpers :
    CrashlyticsReportJsonTransform.ObjectParser<Any?>,
    Bundleable.Creator<Bundleable>,
    Deferred.DeferredHandler<Any?>,
    Mapper {

    override fun fromBundle(bundle: Bundle): Bundleable = CueGroup.a(bundle)

    /**
     * The provider is never read, so registering this handler has no effect when the dependency
     * becomes available.
     */
    override fun handle(provider: Provider<Any?>) {}

    override fun parse(reader: JsonReader): Any? = CrashlyticsReportJsonTransform.b(reader)

    /**
     * The input must be a Throwable. Anything else, including null, throws before the playback
     * service is called.
     */
    override fun apply(input: Any?): Any? = PlayService.onCheckPlaybackError(input as Throwable)

    companion object {
        // Runs the content, then closes the groups and the node opened around it.
        @JvmStatic
        fun invokeAndEndGroups(
            content: (Composer, Int) -> Unit,
            composer: Composer,
            i: Int,
        ) {
            // The content runs first. The three replaceable groups and the node are closed only
            // after it returns.
            content.invoke(composer, i)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }

        @JvmStatic
        fun appendAndVerify(c: Char, expression: String, builder: StringBuilder): String {
            builder.append(c)
            // The builder itself is changed: if it holds "ab", calling this with 'c' returns "abc"
            // and the builder keeps "abc".
            return builder.toString()
        }

        @JvmStatic
        fun concatWithFragment(
            prefix: String,
            fragment: Fragment,
            suffix: String,
        ): String = StringBuilder(prefix).append(fragment).append(suffix).toString()
    }
}
