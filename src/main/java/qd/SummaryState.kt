package qd

import nf.LeagueItem
import sd.HeaderState

/** A match summary: its header (null until the match has loaded) and the timeline's rows. */
data class SummaryState(val headerState: HeaderState?, val timeline: List<LeagueItem> = emptyList())
