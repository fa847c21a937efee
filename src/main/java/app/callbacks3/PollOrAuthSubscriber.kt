package app.callbacks3

class PollOrAuthSubscriber(val owner: Any, val identifier: String) : i6.e, i6.t_2<Any?> {
    override fun a(listener: t6.a_2.a_3<Any?>) {
        val holder = owner as PollStore
        val id = identifier
        // Listens to prod/polls/active/{id}. The registration is stored on listener through
        // PollListenerCanceller.
        val registration = holder.firestore.collection("prod/polls/active").document(id).addSnapshotListener(
            PollEventListener(listener, holder)
        )
        m6.b_2.set(
            listener,
            m6.a_2(PollListenerCanceller(registration))
        )
    }

    override fun b(completable: q6.b_2.a_2) {
        val repo = owner as FirebaseAuthRepository
        val token = identifier
        val auth = repo.firebaseAuth
        // The current session ends even if the custom token sign-in that follows fails.
        auth.signOut()
        auth.signInWithCustomToken(token).addOnSuccessListener(
            UserMessagesListener(
                AuthSuccessCallback(completable)
            )
        ).addOnFailureListener(
            CompletableFailureListener(completable)
        )
    }
}
