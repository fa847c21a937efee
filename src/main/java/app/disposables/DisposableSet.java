package app.disposables;

public interface DisposableSet {
    /**
     * Removes the disposable and then disposes it; returns false, without disposing, when it was
     * not present.
     */
    boolean removeAndDispose(Disposable disposable);

    /**
     * Adds a disposable to this container or disposes it if the container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     */
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);
}
