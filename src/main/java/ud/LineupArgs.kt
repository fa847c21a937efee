package ud

/** A match's line-up page takes its match page's arguments as they are. */
typealias LineupArgs = pd.MatchDetailsArgs
