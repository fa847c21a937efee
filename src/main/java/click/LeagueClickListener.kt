package click

/** The row click routing of the native live screens, under the name the live overview imports it by. */
typealias LeagueClickListener = zc.LeagueClickListener
