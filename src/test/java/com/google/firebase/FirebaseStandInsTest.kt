package com.google.firebase

import android.app.Application
import android.os.Looper
import android.util.Base64
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseStandInsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firestoreListenersSeeSeedAndWrites() {
        val firestore = FirebaseFirestore.getInstance()
        val seen = mutableListOf<List<String>>()
        val registration = firestore.collection("prod/chat/active")
            .addSnapshotListener { value: QuerySnapshot?, _ -> seen += value!!.map { it["title"] as String } }
        idle()
        assertEquals(listOf(listOf("Match chat")), seen)
        firestore.collection("prod/chat/active").document("z-chat").set(mapOf("title" to "Second", "n" to 3), SetOptions.merge())
        idle()
        assertEquals(listOf("Match chat", "Second"), seen.last())
        registration.remove()
        firestore.collection("prod/chat/active").document("z-chat").delete()
        idle()
        assertEquals(2, seen.size)
        val doc = firestore.collection("prod/polls/active").document("poll-best-goal").get().result
        assertEquals(120L, doc.get("totalVotes"))
        assertTrue(doc.get("startTime") is Timestamp)
    }

    @Test
    fun firestoreQueriesOrderLimitAndPage() {
        val reels = FirebaseFirestore.getInstance().collection("prod/user/favourite/s1/reels")
        listOf("a" to "2026-01-01", "b" to "2026-03-01", "c" to "2026-02-01").forEach { (id, t) ->
            reels.document(id).set(mapOf("timestamp" to t))
        }
        val query = reels.orderBy("timestamp", Query.Direction.DESCENDING)
        val first = query.limit(2).get().result
        assertEquals(listOf("b", "c"), first.documents.map { it.id })
        val next = query.limit(2).startAfter(first.documents.last()).get().result
        assertEquals(listOf("a"), next.documents.map { it.id })
    }

    @Test
    fun databaseValueListenerIsRemovedOnlyWhereAdded() {
        val database = FirebaseDatabase.getInstance()
        val values = mutableListOf<Any?>()
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { values += snapshot.value }
            override fun onCancelled(error: DatabaseError) = Unit
        }
        val ref = database.reference.child("prod/polls/aggregated/poll-best-goal")
        ref.addValueEventListener(listener)
        idle()
        assertEquals(120L, (values.single() as HashMap<*, *>)["attendance"])
        database.reference.removeEventListener(listener)
        ref.removeEventListener(listener)
    }

    @Test
    fun authAcceptsOnlyTokensOfTheIssuer() {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        assertFalse(auth.signInWithCustomToken("forged.token").isSuccessful)
        assertNull(auth.currentUser)
        val payload = Base64.encodeToString(
            """{"uid":"device-1","exp":${System.currentTimeMillis() / 1000 + 600}}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("wrong-secret".toByteArray(), "HmacSHA256"))
        val badSignature = Base64.encodeToString(mac.doFinal(payload.toByteArray()), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val failed = auth.signInWithCustomToken("$payload.$badSignature")
        assertFalse(failed.isSuccessful)
        assertNotNull(failed.exception?.cause)
        assertNull(auth.currentUser)
    }
}
