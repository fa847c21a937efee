/*
 * Keeps weakly held observers grouped by key and gives each live observer its own copy of the data
 * on notify. Registering the same observer again deactivates and clears its previous reference,
 * and removal does the same, so stale references are dropped lazily at the next notify for their
 * key.
 */
package app.json2

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

internal object ObserverRegistry {

    abstract class Observer {
        abstract fun onChanged(data: HashMap<String, Any>)
    }

    class ObserverRef(observer: Observer) : WeakReference<Observer?>(observer) {
        var active: Boolean = false
    }

    private val listenersByKey = HashMap<String, MutableList<ObserverRef>>()
    private val observersByOwner = WeakHashMap<Observer, ObserverRef>()

    @Synchronized
    fun addObserver(key: String, observer: Observer) {
        val ref = ObserverRef(observer).apply { active = true }
        observersByOwner.put(observer, ref)?.let {
            synchronized(it) {
                it.active = false
                it.clear()
            }
        }
        listenersByKey.getOrPut(key) { LinkedList() }.add(ref)
    }

    @Synchronized
    fun notifyObservers(key: String, data: HashMap<String, Any>) {
        listenersByKey[key]?.let { refs ->
            for (ref in refs.toList()) {
                // A ref that was deactivated or garbage-collected is removed from the key's list
                // during this pass; iterating over a snapshot keeps that removal from disturbing
                // the loop.
                if (!synchronized(ref) { ref.active && ref.get() != null }) {
                    synchronized(this) { refs.remove(ref) }
                    continue
                }
                ref.get()?.onChanged(HashMap(data))
            }
        }
    }

    @Synchronized
    fun removeObserver(observer: Observer) {
        observersByOwner.remove(observer)?.let {
            synchronized(it) {
                it.active = false
                it.clear()
            }
        }
    }
}
