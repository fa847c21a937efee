package selector

/**
 * A selector's choices (their titles) and the one selected.
 */
data class SelectorState(val items: List<String>, val selectedIndex: Int)
