package nf

/**
 * The native screens' list adapter under the name some screens import it by; [T] names the holder
 * or row type they use with it.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias LeagueAdapter<T> = adapters.LeagueAdapter<holders.BindingHolder<androidx.viewbinding.ViewBinding>>

/** A row of [LeagueAdapter]. */
typealias LeagueItem = adapters.LeagueItem

/** A row of [LeagueAdapter], as the season's match list names it. */
typealias LeagueListItem = adapters.LeagueItem

/** A group of rows of [LeagueAdapter]. */
typealias LeagueSection = adapters.LeagueSection
