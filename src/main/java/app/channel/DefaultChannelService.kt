package app.channel

import app.session.ChannelSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Hot result bus of the auth flows: addListener hands a result to everyone subscribed to
 * getStatus() at that moment (later subscribers do not get it).
 */
class DefaultChannelService : ChannelService {

    private val session = ChannelSession()
    private val results = PublishSubject.create<ResultListener>().toSerialized()

    @Deprecated("")
    override fun getSession(): ChannelSession = session

    override fun getStatus(): Observable<ResultListener> = results.hide()

    override fun addListener(listener: ResultListener) {
        session.lastResult = listener
        results.onNext(listener)
    }
}
