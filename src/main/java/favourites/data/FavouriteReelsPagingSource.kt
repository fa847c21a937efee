/*
 * Pages a user's favourite reels from Firestore, newest first. Each key is the already-fetched
 * QuerySnapshot of a page. load maps that page's documents to LorvoLixEntity values and fetches
 * the following page, after the last document, to use as nextKey. Paging stops once a key snapshot
 * is empty.
 */
package favourites.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.sumo.api.SumoApi
import app.lorvolix.LorvoLixEntity
import app.lorvolix.LorvoLixEntityMapper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await

/**
 * Paging source for favourited reels.
 *
 * Attempts to fetch all the LorvoLixEntity objects associated to the current user in Firestore sorted in descending order by time.
 */
internal class FavouriteReelsPagingSource(
    firestore: FirebaseFirestore,
    authApi: SumoApi,
    private val lorvoLixEntityMapper: LorvoLixEntityMapper
) : PagingSource<QuerySnapshot, LorvoLixEntity>() {
    /**
     * requireNotNull throws while the source is being built, outside load's try, if there is no
     * session id.
     */
    private val favouriteQuery = firestore.collection(FAVOURITE_LIST_COLLECTION_NAME)
        .document(requireNotNull(authApi.getSessionId()))
        .collection(FAVOURITE_REELS_COLLECTION_NAME)
        .orderBy(TIMESTAMP_FIELD_KEY, Query.Direction.DESCENDING)

    /**
     * Returning null makes each refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<QuerySnapshot, LorvoLixEntity>): QuerySnapshot? {
        return null
    }

    override suspend fun load(params: LoadParams<QuerySnapshot>): LoadResult<QuerySnapshot, LorvoLixEntity> {
        return try {
            // Only the first load has no key and fetches its page here. With 30 favourites, load
            // one returns 25 and prefetches the other 5. Load two returns those 5 and prefetches
            // an empty snapshot, and load three ends at the empty check.
            val nextPage = params.key ?: favouriteQuery.limit(pageSize).get().await()

            val lastDocument = nextPage.documents

            // An empty page means there is nothing more to load
            if (lastDocument.isEmpty()) {
                return LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null)
            }

            val nextQuerySnapshot = favouriteQuery.limit(pageSize).startAfter(lastDocument.last()).get().await()


            val items = lastDocument.map { lorvoLixEntityMapper.toLorvoLixEntity(it) }

            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = nextQuerySnapshot
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    val pageSize = 25L
}
