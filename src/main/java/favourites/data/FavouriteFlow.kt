package favourites.data

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Snapshot flow that maps each document snapshot to whether the document exists
 */
internal class FavouriteFlow(private val flow: Flow<DocumentSnapshot>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FavouriteFlowCollector(collector))
    }

    /**
     * This collector emits whether a given document snapshot exists
     */
    private class FavouriteFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<DocumentSnapshot> {
        override suspend fun emit(value: DocumentSnapshot) {
            // A deleted or never-created document emits false rather than ending the flow, so
            // removal shows up as an update.
            val isFavourite = value.exists()
            collector.emit(isFavourite)
        }
    }
}
