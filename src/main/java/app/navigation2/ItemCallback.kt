package app.navigation2

import app.polls2.PollItem

/**
 * kind picks the branch: 1 reads a PollItem's votes back (after its vote was sent), any other
 * value runs a no-argument function; a wrong target throws ClassCastException.
 */
class ItemCallback(private val target: Any, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> (target as PollItem<*>).loadVotes()
            else -> (target as () -> Unit).invoke()
        }
    }
}
