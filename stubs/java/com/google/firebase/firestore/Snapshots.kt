/*
 * Part of the Firebase Firestore stand-in (see FirebaseFirestore.java): the KTX snapshots() flows
 * over snapshot listeners. An error closes the flow with it; cancelling removes the listener.
 */
package com.google.firebase.firestore

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, error ->
        if (error != null) close(error) else if (value != null) trySend(value)
    }
    awaitClose { registration.remove() }
}

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, error ->
        if (error != null) close(error) else if (value != null) trySend(value)
    }
    awaitClose { registration.remove() }
}
