/*
 * Holds three untyped values and gives them two unrelated meanings. get reads them as local store,
 * remote event and snapshot version. run reads them as subscription manager, subscription list and
 * id. The method called decides the expected types, and a mismatch fails with ClassCastException.
 */
package com.google.firebase.firestore.local

import com.google.firebase.firestore.model.SnapshotVersion
import com.google.firebase.firestore.remote.RemoteEvent
import com.google.firebase.firestore.util.Supplier
import events.EventType
import app.obbetra.PushEventSubscription
import app.obbetra.PushSubscriptionManager

class n_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Comparable<*>?) : Supplier<Any?>, l6.a_2 {

    override fun get(): Any? {
        val remoteEvent = b as RemoteEvent
        val snapshotVersion = c as SnapshotVersion
        return LocalStore.g(a as LocalStore, remoteEvent, snapshotVersion)
    }

    // Publishes the subscriptions and stores the event type ids of the subscription with the given id.
    override fun run() {
        val handler = a as PushSubscriptionManager
        @Suppress("UNCHECKED_CAST")
        val subscriptions = b as List<PushEventSubscription>
        val id = c as String
        // Subscribers receive the whole list before the selected event type ids change.
        handler.subscriptionsSubject.onNext(subscriptions)
        val subscription = subscriptions.firstOrNull { it.id == id }
        // When no subscription has the id, or the match has null event types, EventType.defaultIds
        // is stored instead.
        val eventTypeIds = subscription?.eventTypes?.map { it.id } ?: EventType.defaultIds
        handler.settings.setSelectedEventTypeIds(eventTypeIds)
        val pending = handler.pendingSubscription
        if (pending != null) {
            m6.b_2.dispose(pending)
        }
    }
}
