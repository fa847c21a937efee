package selector

/**
 * A tab that offers a selector for its host's toolbar (the table tab's stages).
 */
interface SelectorProvider {
    /** The choice at [index] was picked. */
    fun select(index: Int)
}
