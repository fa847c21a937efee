/*
 * Pairs an event with a timestamp and exposes the event typed as BaseEvent.
 */
package app.store

import events.BaseEvent
import events.Event

class TimedItem(item: Event, val timestamp: Long) {
	val item: BaseEvent = item
}
