package session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the app is in the foreground: true on each start of [owner] (the process lifecycle),
 * false on each stop. A new subscriber first gets the current state if the app is started.
 */
fun processForeground(owner: () -> LifecycleOwner): Observable<Boolean> =
    Observable.create<Boolean> { emitter ->
        val lifecycle = owner().lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> emitter.onNext(true)
                Lifecycle.Event.ON_STOP -> emitter.onNext(false)
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        emitter.setCancellable { lifecycle.removeObserver(observer) }
    }
        .subscribeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(AndroidSchedulers.mainThread())
