package league

/**
 * The native screens' list adapter under the name some screens import it by; [T] names the row
 * type they fill it with.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias LeagueAdapter<T> = adapters.LeagueAdapter<holders.BindingHolder<androidx.viewbinding.ViewBinding>>

/** A row of [LeagueAdapter]. */
typealias LeagueItem = adapters.LeagueItem

/** A row's holder in [LeagueAdapter]; [T] names the row type. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias LeagueViewHolder<T> = holders.BindingHolder<androidx.viewbinding.ViewBinding>
