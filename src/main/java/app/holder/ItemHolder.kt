/*
 * Holds one EventStream of AuthNavigationEvent values, exposed as listeners.
 */
package app.holder

import app.events.EventStream
import app.navigation.AuthNavigationEvent

class ItemHolder {
    val listeners = EventStream<AuthNavigationEvent>()
}
