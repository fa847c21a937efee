package stagelist

import com.pridato.tv2.domain.entities.rs2.EventEntity

/**
 * Orders the stages of a tour: by start time (stages without one last), then by round number
 * (numerically when the round is a number, else as text).
 */
class EventComparator : Comparator<EventEntity> {
    override fun compare(first: EventEntity, second: EventEntity): Int {
        val byDate = compareValues(first.startDate == null, second.startDate == null)
            .takeIf { it != 0 } ?: compareValues(first.startDate, second.startDate)
        if (byDate != 0) return byDate
        val firstRound = first.round.toIntOrNull()
        val secondRound = second.round.toIntOrNull()
        return if (firstRound != null && secondRound != null) {
            firstRound.compareTo(secondRound)
        } else {
            first.round.compareTo(second.round)
        }
    }
}
