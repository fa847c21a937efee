package af

/** The list adapter of a match's summary, whose rows stand in sections (nf.Section). */
typealias SectionsAdapter = adapters.LeagueAdapter<holders.BindingHolder<androidx.viewbinding.ViewBinding>>
