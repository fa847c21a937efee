/*
 * Subscribes a fresh observer to source and routes its terminal signal through mapper instead of
 * passing it straight on. On completion or error the observer hands itself to mapper.b as a
 * Runnable and passes the result, with itself, to S5.c.replace. Downstream sees onComplete or
 * onError only when run() is later invoked.
 */
package app.rx;

import N5.c;
import N5.l_2;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableObserveWith extends N5.b_2 {

    public final N5.b_2          source;
    public final l_2 mapper;

    public CompletableObserveWith(final N5.b_2 source, final O5.b_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void b(final c downstream) {
        final ResumeOnCompleteObserver parent = new ResumeOnCompleteObserver(downstream, mapper);
        source.a(parent);
    }

    // Terminal events are handed to mapper, which delivers them downstream by calling run().
    public static final class ResumeOnCompleteObserver extends AtomicReference<P5.b_2> implements c, P5.b_2, Runnable {

        public final c          downstream;
        public final l_2 mapper;

        public Throwable error;

        public ResumeOnCompleteObserver(final c downstream, final l_2 mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onComplete() {
            S5.c.replace(this, mapper.b(this));
        }

        @Override
        public void onError(final Throwable e) {
            // Stored before mapper.b is called, so any run() from then on reports this error
            // rather than completion.
            error = e;
            S5.c.replace(this, mapper.b(this));
        }

        @Override
        public void a(final P5.b_2 d) {
            if (S5.c.setOnce(this, d)) {
                downstream.a(this);
            }
        }

        @Override
        public void run() {
            final Throwable ex = error;
            if (ex != null) {
                // Cleared before delivery, so a repeated run() reports completion instead of the
                // same error.
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            S5.c.dispose(this);
        }
    }
}
