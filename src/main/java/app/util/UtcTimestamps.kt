package app.util

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Converts a local [LocalDateTime] to a UTC ISO-8601 string.
 *
 * Interprets the given time in the system default zone, converts it to the
 * "UTC" zone, and formats it with [DateTimeFormatter.ISO_OFFSET_DATE_TIME].
 *
 * @return the equivalent UTC instant as an ISO-8601 string, or `null` if the
 *   conversion cannot be formed
 */
fun LocalDateTime.toUtcIsoString(): String? {
    // The time is read as wall-clock time in the device zone. For example, 12:00 at +02:00 is
    // formatted as 10:00 with offset Z.
    val zoned = this.atZone(java.time.ZoneId.systemDefault())
        .withZoneSameInstant(java.time.ZoneId.of("UTC"))
    return zoned?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

/** Rethrows [e] if it is a fatal JVM error; returns normally otherwise. */
fun throwIfFatal(e: Throwable) {
    // Only these three error kinds are rethrown. Everything else, including other Errors, returns
    // normally so the caller can handle it.
    if (e is VirtualMachineError) {
        throw e
    }
    if (e is ThreadDeath) {
        throw e
    }
    if (e is LinkageError) {
        throw e
    }
}

/** Reads [value] as an unsigned 64-bit number and returns it as a double. */
fun unsignedToDouble(value: Long): Double =
    (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
