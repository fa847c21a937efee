package adapter

/**
 * The native screens' list adapter under the name the statistics overview imports it by; [T] names
 * the row type it fills it with.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias LeagueAdapter<T> = adapters.LeagueAdapter<holders.BindingHolder<androidx.viewbinding.ViewBinding>>

/** A row of [LeagueAdapter]. */
typealias LeagueItem = adapters.LeagueItem

/** A row of [LeagueAdapter], as the statistics overview's lists name it. */
typealias ListItem = adapters.LeagueItem
