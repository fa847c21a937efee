package selector

/**
 * A screen whose toolbar shows the selector of the tab it hosts, while that tab's view is there.
 */
interface SelectorListener {
    fun observeSelectorProvider(selectorProvider: SelectorProvider)

    fun unobserveSelectorProvider(selectorProvider: SelectorProvider)
}
