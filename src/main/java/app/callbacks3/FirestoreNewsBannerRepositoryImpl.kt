/*
 * Streams the news banner config as a Flow from a Firestore collection listener, taking each
 * snapshot's first document as a NewsBannerEntity. Snapshots with no documents are skipped by
 * mapNotNull. Any error, including a failed conversion, is logged, emits one null and then ends
 * the flow.
 */
package app.callbacks3

import app.data.api.ConfigProvider
import app.logging.Timber
import com.pridato.tv2.domain.entities.NewsBannerEntity
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull
import com.google.firebase.firestore.snapshots

class FirestoreNewsBannerRepositoryImpl(private val firestore: FirebaseFirestore) : ConfigProvider {
    override fun getConfigFlow(): Flow<NewsBannerEntity?> {
        val reference =
            firestore.collection("prod/app/news-banner-config")
        return reference.snapshots()
            .mapNotNull { snapshot ->
                snapshot.toObjects(NewsBannerEntity::class.java).firstOrNull()
            }.catch<NewsBannerEntity?> { e ->
                Timber.forest.error(e)
                emit(null) // Handle errors gracefully
            }
    }
}
