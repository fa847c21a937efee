package app.ui.screens

import app.polls2.PollItem2

/**
 * A link tapped in a poll text. kind 1: the subtitle of a quiz card ([PollItem2]); the URL goes to
 * the card's screen callback.
 */
class PlayerUrlLambda(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        when (kind) {
            1 -> (target as PollItem2).pollCallback.onUrlChanged(url)
            else -> throw IllegalArgumentException("PlayerUrlLambda kind $kind")
        }
    }
}
