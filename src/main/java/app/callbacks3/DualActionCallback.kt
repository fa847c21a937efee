/*
 * Runs one of two actions chosen by kind and returns Unit: kind 0 ignores its argument and invokes
 * owner, and every other kind passes a String to the owner PollHeaderItem's callback.
 */
package app.callbacks3

import app.polls2.PollHeaderItem

class DualActionCallback(private val owner: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val bundle = p1 as Void?
                val emitter = owner as i6.c
                (emitter as q6.b_2.a_2).a()
            }

            else -> {
                val event = p1 as String?
                val pollHeaderItem = owner as PollHeaderItem
                // A null event throws here.
                pollHeaderItem.pollCallback.c(event!!)
            }
        }
        return Unit
    }
}
