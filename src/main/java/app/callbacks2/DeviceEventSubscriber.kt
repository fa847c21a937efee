package app.callbacks2

import android.animation.Animator
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import app.push.FirestoreHolder
import app.callbacks3.TopicSubscriptionCanceller
import app.callbacks3.TopicsSnapshotListener
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.concurrent.ExecutorService

/**
 * As with the other adapters, each method reinterprets target and argument, so one instance serves
 * exactly one role.
 */
class DeviceEventSubscriber(val target: Any?, val argument: Any?) :
    Deferred.DeferredHandler<InteropAppCheckTokenProvider>, i6.m_2,
    CancellationSignal.OnCancelListener, w0.a_2.a_3 {

    /**
     * Listens on prod/fcm/device_data/<deviceUuid>/push_event. The collection path is fixed to
     * prod.
     */
    override fun a(emitter: s6.d.a_2) {
        val holder = target as FirestoreHolder
        val deviceUuid = argument as String
        val snapshotListener = holder.firestore
            .collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_event")
            .addSnapshotListener(TopicsSnapshotListener(emitter))

        // The registration is handed to the emitter inside a canceller. Nothing else here keeps a
        // handle to remove the snapshot listener.
        emitter.c(TopicSubscriptionCanceller(snapshotListener))
    }

    override fun execute(): Any? {
        return (target as u0.i).c.g(argument as o0.d)
    }

    override fun handle(provider: Provider<InteropAppCheckTokenProvider>) {
        AndroidAppCheckTokenProvider.d(
            target as ExecutorService,
            argument as TokenProvider.TokenChangeListener,
            provider
        )
    }

    override fun onCancel() {
        DefaultSpecialEffectsController.e(target as Animator, argument as SpecialEffectsController.Operation)
    }
}
