package observers

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicReference

/**
 * Hands a single result to [onSuccess] or its error to [onError]; it is its own disposable, so the
 * caller can keep it and cancel the request.
 */
class ResultObserver<T : Any>(
    private val onSuccess: Consumer<in T>,
    private val onError: Consumer<in Throwable>,
) : SingleObserver<T>, Disposable {

    private val upstream = AtomicReference<Disposable?>()
    @Volatile private var disposed = false

    override fun onSubscribe(d: Disposable) {
        if (!upstream.compareAndSet(null, d) || disposed) d.dispose()
    }

    override fun onSuccess(value: T) {
        if (disposed) return
        try {
            onSuccess.accept(value)
        } catch (e: Throwable) {
            RxJavaPlugins.onError(e)
        }
    }

    override fun onError(e: Throwable) {
        if (disposed) return
        try {
            onError.accept(e)
        } catch (inner: Throwable) {
            RxJavaPlugins.onError(inner)
        }
    }

    override fun dispose() {
        disposed = true
        upstream.getAndSet(null)?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
