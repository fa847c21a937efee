package app.startup

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.media3.common.Bundleable
import androidx.media3.common.TrackSelectionParameters
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.perf.v1.PerfMetric
import com.pridato.tv2.MelmevoApplication
import l0.g

class SettingsFetchListener : g, Bundleable.Creator<TrackSelectionParameters>, OnFailureListener {

    override fun apply(value: Any): Any {
        // Any value that is not a PerfMetric throws ClassCastException.
        return (value as PerfMetric).toByteArray()
    }

    override fun fromBundle(bundle: Bundle): TrackSelectionParameters {
        return TrackSelectionParameters.fromBundle(bundle)
    }

    /**
     * The failure is only logged; the message states cached values stay in use.
     */
    override fun onFailure(e: Exception) {
        // The value read here is not used.
        MelmevoApplication.stable
        ja.a_2.a.f(e, "Failed to fetch new settings from Firebase Remote Config, using cached values..")
    }

    companion object {
        /** Starts two nested replaceable groups and returns the remembered value. */
        @JvmStatic
        fun rememberInGroups(outerKey: Int, composer: Composer, innerKey: Int): Any? {
            // Opens two groups; the caller must end both, the inner one first.
            composer.startReplaceableGroup(outerKey)
            composer.startReplaceableGroup(innerKey)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): StringBuilder {
            // Joined in argument order, e.g. "a", "b", "c" gives "abc".
            return StringBuilder(first).append(second).append(third)
        }
    }
}
