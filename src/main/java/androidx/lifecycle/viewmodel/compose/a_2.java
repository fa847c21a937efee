/*
 * One class serves several callback interfaces. It keeps an int tag and two untyped references,
 * and what those references mean depends on which interface method is called. execute records
 * dropped counts through an Uploader, and invoke passes a stored event time and metadata to a
 * static collector helper. then uses the tag to choose one of three Task continuations. The fields
 * are cast without checks, so the objects given to the constructor must match the path that will
 * run.
 */
package androidx.lifecycle.viewmodel.compose;

import observable.ObservableDelegate;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.messaging.q_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import metrics.LogMetrics;

import synchronization.Guard;

import upload.Uploader;

public final class a_2 implements ObservableDelegate, ListenerSet.Event, Continuation, Guard.Section {

    /**
     * Selects the branch in then. 3 and 2 have their own cases, and any other value falls to the
     * config fetch path.
     */
    public final int a;
    public final Object b;
    public final Object c_3;

    public a_2(int n, Object obj, Object obj2) {
        this.a = n;
        this.b = obj;
        this.c_3 = obj2;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.b;
        // Throws NullPointerException if b is null, before any entry is read.
        uploader.getClass();
        Map map = (Map) this.c_3;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Values are Integers widened to long, so an entry "x" to 3 records 3 dropped under
            // key "x" with reason INVALID_PAYLOD.
            long count = ((Integer) entry.getValue()).intValue();
            uploader.store.recordDropped(count, (String) entry.getKey(), LogMetrics.DropReason.INVALID_PAYLOD);
        }
        return null;
    }

    @Override
    public final void invoke(Object object) {
        // On this path, b holds the event time and c_3 the metadata.
        Metadata metadata = (Metadata) this.c_3;
        AnalyticsListener listener = (AnalyticsListener) object;
        DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) this.b, metadata, listener);
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 3: {
                q_2 target = (q_2) this.b;
                String key = (String) this.c_3;
                // Removes the key from target's b while holding target's monitor, then returns the
                // task unchanged.
                synchronized (target) {
                    target.b.remove(key);
                    return task;
                }
            }
            case 2: {
                return Datastore.b((Datastore) this.b, (HashMap) this.c_3, task);
            }
        }
        // Reached for any tag other than 2 or 3, such as 0 or 1.
        Map map = (Map) this.c_3;
        return ConfigFetchHandler.d((ConfigFetchHandler) this.b, (HashMap) map, task);
    }
}
