package app.host

class TimeConstants {
    /**
     * 60 000 ms.
     */
    val minuteMillis = 1000L * 60
    val secondMillis: Long = 1000
    /**
     * 43 200 seconds.
     */
    val halfDaySeconds: Long = 12 * 60 * 60
    /**
     * How often the polls list redraws its cards while shown: 30 000 ms.
     */
    val autoUpdateInterval: Long = 30 * 1000L
}
