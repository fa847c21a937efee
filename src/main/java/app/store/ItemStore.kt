/*
 * Event store contract to add events, read them as timestamped items and remove them by time
 * range.
 */
package app.store

import events.Event

interface ItemStore {
	fun add(item: Event)
	fun addAll(items: ArrayList<*>): Boolean
	fun fetchItems(count: Int): List<TimedItem>
	fun removeRange(fromTime: Long, toTime: Long)
	fun size(): Long
}
