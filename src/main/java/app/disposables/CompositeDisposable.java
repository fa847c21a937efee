package app.disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import x6.f;

/**
 * A disposable container that can hold onto multiple other disposables
 *
 * <p>Thread-safe.
 */
public final class CompositeDisposable implements Disposable, DisposableSet {

    /**
     * Created lazily on the first add and set back to null by dispose and clear; null means empty.
     */
    public f<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose from another thread; each is
     * rechecked under the lock.
     */
    public volatile boolean disposed;

    /**
     * Construct an empty CompositeDisposable.
     */
    public CompositeDisposable() {
    }

    /**
     * Adds a disposable to this container or disposes it if the container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    f set = disposables;
                    if (set == null) {
                        set = new f<>();
                        // Power-of-two table of 16 slots with a 0.75 load factor
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        set.a = capacity - 1;
                        set.c = (int) (0.75F * capacity);
                        set.d = new Object[capacity];
                        disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so the argument is not left live and
        // untracked.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Disposes only what was actually removed; an absent disposable is left untouched and
        // false is returned.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            f<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Linear probing from the mixed hash slot until the disposable or an empty slot is found
            Object[] keys = set.d;
            int mask = set.a;
            // The hash is multiplied and its high half folded into the low bits, so the masked
            // slot depends on all bits.
            int hash = disposable.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object current = keys[index];
            if (current == null) {
                return false;
            }
            // Matching uses equals, so an equal but distinct disposable is removed as well.
            while (!current.equals(disposable)) {
                index = index + 1 & mask;
                current = keys[index];
                if (current == null) {
                    return false;
                }
            }
            set.b(index, mask, keys);
        }

        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        f<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached under the lock but disposed outside it, so dispose callbacks
            // never run while holding this lock.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    /**
     * Removes all of the existing disposables but leaves the container open for
     * further disposables.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        f<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Unlike dispose, this leaves disposed false, so a later add builds a fresh set.
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    public static void disposeAll(f<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Iterates the raw slots; empty slots are null and fail the instanceof check.
        for (Object o : set.d) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    A2.b_2.b(ex);
                    // Every disposable is still attempted after a failure; errors are only thrown
                    // after the loop.
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single error is rethrown through x6.d.b; two or more are wrapped in a
            // CompositeException.
            if (errors.size() == 1) {
                throw x6.d.b(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
