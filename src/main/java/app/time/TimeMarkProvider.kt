package app.time

import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Hands out marks on a monotonic time source (not affected by wall-clock changes).
 */
open class TimeMarkProvider(private val timeSource: TimeSource = TimeSource.Monotonic) {
    open fun markNow(): TimeMark = timeSource.markNow()
}
