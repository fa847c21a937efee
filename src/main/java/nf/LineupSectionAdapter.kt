package nf

import adapters.LeagueItem
import adapters.LeagueSection

/**
 * A section of a match's line-up list: its rows under an optional header; collapsed, only the
 * header shows.
 */
class LineupSectionAdapter : LeagueSection() {

    private var header: LeagueItem? = null

    var isExpanded: Boolean = false
        set(value) {
            field = value
            changed()
        }

    fun setHeader(header: LeagueItem) {
        this.header = header
        changed()
    }

    /** The header shows only above rows, so an empty section shows nothing. */
    override val shownItems: List<LeagueItem>
        get() = if (items.isEmpty()) emptyList() else listOfNotNull(header) + if (isExpanded) items else emptyList()
}
