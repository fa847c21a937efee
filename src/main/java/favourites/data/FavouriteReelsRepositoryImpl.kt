/*
 * Stores and reads a user's favourite reels in Firestore under prod/user/favourite/{session
 * id}/reels, with one document per reel id. hasFavourites and isFavourite wrap Firestore snapshot
 * listeners in small flows that turn each snapshot into a Boolean. addFavourite and
 * removeFavourite write or delete a single document, and pagedFavourites hands paging to
 * FavouriteReelsPagingSource. Each operation looks up the session id through the SumoApi library
 * of the SdkSession when it runs.
 */
package favourites.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.sumo.api.SumoApi
import app.util.toUtcIsoString
import app.lorvolix.LorvoLixEntity
import app.lorvolix.LorvoLixEntityMapper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.tasks.await
import sdk.SdkSession
import app.logging.Timber
import java.time.LocalDateTime

/**
 * These constants are shared with FavouriteReelsPagingSource, so both read the same path and sort
 * by the same timestamp field.
 */
internal const val FAVOURITE_LIST_COLLECTION_NAME = "prod/user/favourite"
internal const val FAVOURITE_REELS_COLLECTION_NAME = "reels"
internal const val TIMESTAMP_FIELD_KEY = "timestamp"

internal class FavouriteReelsRepositoryImpl(
    val firestore: FirebaseFirestore,
    val serviceLocator: SdkSession,
    val lorvoLixEntityMapper: LorvoLixEntityMapper
) : FavouriteReelsRepository {

    override fun hasFavourites(): Flow<Boolean> {
        // Only failures while building the query, such as a missing session id, are caught here;
        // they are logged and turned into a flow of a single false.
        @Suppress("TooGenericExceptionCaught")
        return try {
            // limit(1) is enough, because only whether any document exists matters.
            val document = firestore
                .collection(FAVOURITE_LIST_COLLECTION_NAME)
                .document(requireNotNull(serviceLocator.getLibrary(SumoApi::class.java).getSessionId()))
                .collection(FAVOURITE_REELS_COLLECTION_NAME)
                .limit(1)
                .snapshots()

            HasFavouritesFlow(document)
        } catch (e: Exception) {
            Timber.e(e)
            flowOf(false)
        }
    }

    override fun isFavourite(reelId: String): Flow<Boolean> {
        // Unlike hasFavourites, a missing session id throws from here straight to the caller.
        val document = firestore
            .collection(FAVOURITE_LIST_COLLECTION_NAME)
            .document(requireNotNull(serviceLocator.getLibrary(SumoApi::class.java).getSessionId()))
            .collection(FAVOURITE_REELS_COLLECTION_NAME)
            .document(reelId)

        val snapshots = document.snapshots()

        return FavouriteFlow(snapshots)
    }

    override suspend fun addFavourite(reel: LorvoLixEntity) {
        // The document id is the video id, so adding the same reel again writes the same document
        // and refreshes its timestamp, moving it to the top of the paged list.
        val document = firestore
            .collection(FAVOURITE_LIST_COLLECTION_NAME)
            .document(requireNotNull(serviceLocator.getLibrary(SumoApi::class.java).getSessionId()))
            .collection(FAVOURITE_REELS_COLLECTION_NAME)
            .document(reel.videoId)

        val sponsorImageUrl = reel.sponsorImageUrl
        val formattedTimestamp = LocalDateTime.now().toUtcIsoString()
        // This is null when the reel has no occurrence time, and the field is then stored as null.
        val formattedOccurrenceTime = reel.occurrenceTime?.toUtcIsoString()

        val favouriteEntity = mapOf(
            "categoryName" to "",
            "sponsorImageUrl" to sponsorImageUrl,
            "title" to reel.title,
            "subtitle" to reel.subtitle,
            "videoId" to reel.videoId,
            TIMESTAMP_FIELD_KEY to formattedTimestamp,
            "videoPreviewImgUrl" to sponsorImageUrl, // replaced by the later entry with the same key
            "eventOccurrenceTime" to formattedOccurrenceTime,
            "videoPreviewImgUrl" to reel.previewImageUrl
        )

        // merge keeps any fields already in the document that this map does not name.
        val query = document.set(favouriteEntity, SetOptions.merge())
        query.await()

        return
    }

    override suspend fun removeFavourite(reelId: String) {
        val documentReference = firestore
            .collection(FAVOURITE_LIST_COLLECTION_NAME)
            .document(requireNotNull(serviceLocator.getLibrary(SumoApi::class.java).getSessionId()))
            .collection(FAVOURITE_REELS_COLLECTION_NAME)
            .document(reelId)

        documentReference.delete().await()

        return
    }

    override fun pagedFavourites(): Flow<PagingData<LorvoLixEntity>> {
        // The paging source limits its queries with its own pageSize of 25, not with this config,
        // and that value matches this one.
        val config = PagingConfig(pageSize = 25, enablePlaceholders = false)
        // The factory builds a fresh source on each invalidation and fetches SumoApi again each
        // time.
        val pager = Pager(
            config,
            pagingSourceFactory = {
                FavouriteReelsPagingSource(firestore, serviceLocator.getLibrary(SumoApi::class.java), lorvoLixEntityMapper)
            }
        )
        return pager.flow
    }

    /**
     * Snapshot flow that maps each query snapshot to whether it contains any documents
     */
    private class HasFavouritesFlow(private val flow: Flow<QuerySnapshot>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(HasFavouritesCollector(collector))
        }

        /**
         * This collector emits whether a given query snapshot contains any documents
         */
        private class HasFavouritesCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<QuerySnapshot> {
            override suspend fun emit(value: QuerySnapshot) {
                // The query is limited to one document, so this is true exactly when at least one
                // favourite exists.
                val hasFavourites = value.documents.isNotEmpty()
                collector.emit(hasFavourites)
            }
        }
    }
}
