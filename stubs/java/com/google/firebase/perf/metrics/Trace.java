// Stand-in for Firebase Performance's Trace (firebase-perf is not served): records its start and
// stop times in memory.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private final String name;
    private long startMillis = -1L;
    private long stopMillis = -1L;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        stopMillis = SystemClock.elapsedRealtime();
    }

    /** Elapsed time between start and stop, or -1 while the trace has not run through. */
    public long getDurationMillis() {
        return startMillis < 0 || stopMillis < 0 ? -1L : stopMillis - startMillis;
    }
}
