// Stand-in for Firebase Performance Monitoring (firebase-perf is not served): a plain in-process
// collection switch and traces that only time themselves; nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private boolean collectionEnabled = false;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }

    public synchronized void setPerformanceCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
