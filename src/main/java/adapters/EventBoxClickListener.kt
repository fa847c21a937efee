package adapters

/**
 * Told when an event row (a match or a cycling stage) of a list is tapped.
 */
interface EventBoxClickListener : LeagueClickListener
