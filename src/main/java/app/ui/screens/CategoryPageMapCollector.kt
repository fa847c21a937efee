/*
 * Converts each emitted page of AssetInfoEntity items into LorvoLixEntity items and forwards it to
 * the wrapped collector.
 */
package app.ui.screens

import androidx.paging.PagingData
import androidx.paging.map
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import app.lorvolix.LorvoLixEntity
import kotlinx.coroutines.flow.FlowCollector

class CategoryPageMapCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only id, title, description, occurrence time and default image come from the asset;
        // playback URL is empty, media format null and rating fixed at 3.0.
        val pagingData = (value as PagingData<AssetInfoEntity>).map { asset ->
            LorvoLixEntity(
                videoId = asset.id,
                title = asset.title,
                playbackUrl = "",
                rating = 3.0,
                subtitle = asset.description,
                mediaFormat = null,
                occurrenceTime = asset.occurrenceTime,
                previewImageUrl = asset.defaultImageUrl
            )
        }
        downstream.emit(pagingData as T)
    }
}
