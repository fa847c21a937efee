package performance

import tracing.Tracer

/**
 * Performance monitoring for the app process: started once from the Application, after which
 * screens start and stop their traces through [tracer].
 */
class PerformanceRepository(val tracer: Tracer) {
    fun initialize() {
        tracer.enableCollection()
    }
}
