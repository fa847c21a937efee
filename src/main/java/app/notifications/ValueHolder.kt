package app.notifications

/**
 * Hands one dependency on under a neutral type; the receiver casts [value] to what it needs (the
 * remote-config repository for the web tabs, the in-app message feed for RemoteMessagePresenter).
 */
class ValueHolder(val value: Any)
