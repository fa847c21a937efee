/*
 * Wraps a flow of asset paging data and re-emits each page with every asset converted into a
 * LorvoLixEntity. Nothing runs until something collects, and each collection collects the source
 * again.
 */
package app.zalrodex

import androidx.paging.PagingData
import androidx.paging.map
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each asset in the paging data to a video reel entity.
 */
class MappedReelsFlow(
    private val source: Flow<PagingData<AssetInfoEntity>>
) : Flow<PagingData<LorvoLixEntity>> {

    override suspend fun collect(collector: FlowCollector<PagingData<LorvoLixEntity>>) {
        // Fields with no asset counterpart get fixed values: an empty playback URL, a rating of
        // 3.0 and no media format.
        source.collect { pagingData ->
            collector.emit(pagingData.map<AssetInfoEntity, LorvoLixEntity> { asset ->

                LorvoLixEntity(
                    videoId = asset.id,
                    title = asset.title,
                    playbackUrl = "",
                    subtitle = asset.description,
                    rating = 3.0,
                    mediaFormat = null,
                    occurrenceTime = asset.occurrenceTime,
                    previewImageUrl = asset.defaultImageUrl,
                )
            })
        }
    }
}
