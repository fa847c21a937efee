/*
 * Declares the start, stop and enable calls that callers use for tracing.
 */
package tracing

interface Tracer {
    fun startTrace(traceName: String)
    fun stopTrace(traceName: String)
    fun enableCollection()
}
