/*
 * A membership check: true when the list holds an entry equal to value, and false for an empty
 * list.
 */
package app.obbetra

import app.push.EventSubscriptionEntity

object SubscriptionTypes {
    fun containsType(value: EventSubscriptionEntity, list: ArrayList<EventSubscriptionEntity>) =
        list.firstOrNull { it == value } != null
}
