package pd

/** Told which team's line-up a match's line-up page is switched to. */
interface LineupSwitchListener {
    fun onLineupSwitched(isHomeTeam: Boolean)
}
