/*
 * Implements Tracer with Firebase Performance, keeping running traces by name between startTrace
 * and stopTrace. Both calls do nothing while performance collection is disabled, and
 * enableCollection turns collection on.
 */
package tracing

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.logging.Timber

class FirebaseTracer (val performance: FirebasePerformance) : Tracer {
    val activeTraces = mutableMapOf<String, Trace>()
    override fun startTrace(traceName: String) {
        performance.takeIf { it.isPerformanceCollectionEnabled }?.also {
            it.newTrace(traceName)?.apply {
                Timber.d("startTrace, name: $traceName")
                start()

                // A second start under the same name overwrites the entry, so stopTrace then stops
                // only the latest trace.
                activeTraces[traceName] = this
            }
        }
    }

    override fun stopTrace(traceName: String){
        performance.takeIf { it.isPerformanceCollectionEnabled }?.also {
            it.let {
                Timber.d("endTrace, name: $traceName")
                // remove returns null for unknown names, so stopping a name that was never started
                // does nothing. A trace started before collection was disabled stays in the map.
                activeTraces.remove(traceName)?.stop()
            }
        }
    }

    override fun enableCollection(){
        performance.isPerformanceCollectionEnabled = true
    }
}
