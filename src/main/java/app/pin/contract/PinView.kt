package app.pin.contract

/**
 * bind takes the session-id provider (a SessionKeyFunction); unbind and getTitle take no arguments.
 */
interface PinView {
    fun bind(controller: () -> String)
    fun unbind()
    val title: String
}
