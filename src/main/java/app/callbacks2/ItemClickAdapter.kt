/*
 * Adapts one held target object to many callback interfaces at once, so one class can be handed to
 * Play services tasks, Firebase, Media3, paging and a poll list as a listener. Every override
 * casts target to the type its role expects and forwards the call, with its arguments, to a static
 * helper or to that object. Only the method that matches the type target was built with can run;
 * calling any other one fails with a ClassCastException at the cast.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import androidx.arch.core.util.Function
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.paging.PageKeyedDataSource
import app.poll.item.PollRadioOptionItem
import app.polls2.PollMultiGroupItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.InteropAuthTokenProvider
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.local.IndexBackfiller
import com.google.firebase.firestore.util.Supplier
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

class ItemClickAdapter(val target: Any?) :
    Deferred.DeferredHandler<InteropAuthTokenProvider>, OnFailureListener, Consumer<Any?>,
    Function<Any?, Any?>, AnalyticsEventLogger, Continuation<Any?, Any?>, Supplier<Any?>, l5.k_2 {

    /**
     * Only clicks on a PollRadioOptionItem submit the vote and any other item is ignored, but
     * target is cast first, so a wrong target fails even then.
     */
    override fun a(item: l5.i, view: View) {
        val pollMultiGroupItem = target as PollMultiGroupItem
        if (item is PollRadioOptionItem) {
            pollMultiGroupItem.submitVote()
        }
    }

    override fun accept(value: Any?) {
        SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
    }

    override fun apply(input: Any?): Any? {
        return PageKeyedDataSource.e(target as Function<*, *>, input as List<*>)
    }

    override fun get(): Any? {
        return IndexBackfiller.a(target as IndexBackfiller)
    }

    override fun handle(provider: Provider<InteropAuthTokenProvider>) {
        AndroidAuthTokenProvider.d(target as AndroidAuthTokenProvider, provider)
    }

    override fun logEvent(name: String, params: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, name, params)
    }

    override fun onFailure(e: Exception) {
        (target as q6.b_2.a_2).b(e)
    }

    override fun then(task: Task<Any?>): Any? {
        return CollectionReference.g(target as DocumentReference, task)
    }
}
