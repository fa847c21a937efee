/*
 * Delays subscription to source. b hands a SwitchObserver to downstream, then gives it to
 * fallback.b as a Runnable whose run() subscribes it to source, and the observer forwards
 * onComplete and onError unchanged. The value fallback.b returns is kept in the observer's task,
 * so dispose passes both that task and the observer itself to S5.c.dispose.
 */
package app.rx;

import N5.c;
import N5.l_2;

import S5.f;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSwitchWith extends N5.b_2 {

    public final N5.b_2 source;
    public final l_2 fallback;

    public CompletableSwitchWith(final N5.b_2 source, final l_2 fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public void b(final c downstream) {

        final SwitchObserver parent = new SwitchObserver(downstream, source);
        // downstream.a receives parent before fallback.b is called, so parent has already been
        // handed on if run executes straight away.
        downstream.a(parent);
        // The source is subscribed from the task handed to fallback.
        final P5.b_2 d = fallback.b(parent);
        S5.c.replace(parent.task, d);
    }

    public static final class SwitchObserver extends AtomicReference<P5.b_2> implements c, P5.b_2, Runnable {

        public final f task;

        public final c downstream;
        /**
         * Receives source from b, not a fallback; run subscribes this observer to it.
         */
        public final N5.b_2 fallback;

        public SwitchObserver(final c downstream, final N5.b_2 fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
            task = new f();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(final Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void a(final P5.b_2 d) {
            S5.c.setOnce(this, d);
        }

        @Override
        public void run() {
            fallback.a(this);
        }

        @Override
        public void dispose() {
            S5.c.dispose(this);
            S5.c.dispose(task);
        }
    }
}
