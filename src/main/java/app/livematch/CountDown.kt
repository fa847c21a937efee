package app.livematch

import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The bubble's kick-off text (the computation of [ActionLambda] kind 0): "mm:ss" within the last
 * hour before kick-off, the local kick-off time "HH:mm" before that, and "--:--" once kick-off has
 * passed. startTime is read as UTC and shown in the device's time zone.
 */
fun LiveMatchEntity.countDown(): String {
    val now = ZonedDateTime.now()
    val start = startTime.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
    val duration = Duration.between(now, start)
    return if (!duration.isNegative && !duration.isZero) {
        if (duration.toHours() < 1L) {
            String.format("%02d:%02d", duration.toMinutesPart(), duration.toSecondsPart())
        } else {
            start.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
        }
    } else {
        "--:--"
    }
}
