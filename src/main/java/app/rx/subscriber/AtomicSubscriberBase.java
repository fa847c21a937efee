/*
 * Abstract base that is at once an AtomicInteger, a queue and a subscription, and whose offer
 * always throws UnsupportedOperationException.
 */
package app.rx.subscriber;

import app.rx.queue.SimpleQueue;
import app.rx.stream.Subscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicSubscriberBase<T> extends AtomicInteger implements SimpleQueue, Subscription {
  @Override
  public final boolean offer(Object obj) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
