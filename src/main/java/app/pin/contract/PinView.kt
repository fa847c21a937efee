package app.pin.contract

import session.verify.SessionKeyFunction

/**
 * bind takes a SessionKeyFunction; unbind and getTitle take no arguments.
 */
interface PinView {
    fun bind(controller: SessionKeyFunction)
    fun unbind()
    fun getTitle(): String
}
