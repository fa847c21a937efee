package app.callbacks3

import android.app.Activity
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.embedding.SplitPlaceholderRule
import androidx.window.extensions.core.util.function.Predicate
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.util.Supplier

/**
 * Each method casts owner to its own type: ChatRepository for a, LocalStore for get,
 * SplitPlaceholderRule for test.
 */
class ActiveChatsSupplier(private val owner: Any) : i6.m_2, Predicate<Any?>, Supplier<Any> {
    override fun a(p0: s6.d.a_2) {
        val chatRepository = owner as ChatRepository
        val addSnapshotListener = chatRepository.firestore.collection("prod/chat/active").addSnapshotListener(
            ChatSnapshotListener(p0, chatRepository)
        )
        // ChatSubscriptionCanceller removes the Firestore listener when cancelled; the emitter
        // holds it.
        p0.c(ChatSubscriptionCanceller(addSnapshotListener))
    }

    override fun get(): Any {
        return LocalStore.k(
            owner as LocalStore
        )
    }

    override fun test(p1: Any?): Boolean {
        return EmbeddingAdapter.d(
            owner as SplitPlaceholderRule, p1 as Activity
        )
    }
}
