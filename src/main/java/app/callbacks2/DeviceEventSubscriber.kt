package app.callbacks2

import app.callbacks3.FirebasePushRepository
import app.callbacks3.TopicSubscriptionCanceller
import app.callbacks3.TopicsSnapshotListener
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * As with the other adapters, each method reinterprets target and argument, so one instance serves
 * exactly one role. (The role the app uses; the fused library roles are left out.)
 */
class DeviceEventSubscriber(val target: Any?, val argument: Any?) : ObservableOnSubscribe<List<String>> {

    /**
     * Listens on prod/fcm/device_data/<deviceUuid>/push_event. The collection path is fixed to
     * prod.
     */
    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
        val holder = target as FirebasePushRepository
        val deviceUuid = argument as String
        val snapshotListener = holder.firestore
            .collection("prod/fcm/device_data")
            .document(deviceUuid)
            .collection("push_event")
            .addSnapshotListener(TopicsSnapshotListener(emitter))

        // The registration is handed to the emitter inside a canceller. Nothing else here keeps a
        // handle to remove the snapshot listener.
        emitter.setCancellable(TopicSubscriptionCanceller(snapshotListener))
    }
}
