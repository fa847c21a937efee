package base

/** What the polls screen is told to do with its list. */
sealed class NavigationCommand {
    /** Redraw every poll card (the list's refresh tick). */
    object RefreshItems : NavigationCommand()
}
