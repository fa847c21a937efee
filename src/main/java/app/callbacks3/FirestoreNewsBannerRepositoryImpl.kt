package app.callbacks3

import app.data.api.ConfigProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull

class FirestoreNewsBannerRepositoryImpl(private val firestore: FirebaseFirestore) : ConfigProvider {
    override fun observeNewsBanner(): Flow<NewsBannerConfig?> {
        val reference =
            firestore.collection("prod/app/news-banner-config")
        // Only the first config document is used; an empty collection produces no emission because
        // mapNotNull drops the null.
        return reference.snapshotFlow()
            .mapNotNull { snapshot ->
                snapshot.toObjects(NewsBannerConfig::class.java).firstOrNull()
            }.catch { e ->
                ja.a_2.a.e(e)
                // After an error the flow emits one null and then completes, so no further banner
                // updates arrive.
                emit(null) // Handle errors gracefully
            }
    }
}
