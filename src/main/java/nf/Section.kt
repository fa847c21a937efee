package nf

import adapters.LeagueItem
import adapters.LeagueSection
import qd.ScoreItem

/**
 * A section of a match summary's list (af.SectionsAdapter): its rows, or the match's score.
 */
class Section : LeagueSection() {

    /** Shows [rows], each of them a list row ([LeagueItem]). */
    @JvmName("updateRows")
    fun update(rows: Collection<Any>) = update(rows.map { it as LeagueItem })

    /** Shows the score line of the home and the away side. */
    fun update(score: Pair<String, String>) = update(listOf(ScoreItem(score.first, score.second)))
}
