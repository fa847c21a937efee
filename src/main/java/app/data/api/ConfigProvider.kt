package app.data.api

import com.pridato.tv2.domain.entities.NewsBannerEntity
import kotlinx.coroutines.flow.Flow

/**
 * The news banner configuration is exposed as the flow returned by getConfigFlow; null while no
 * banner is configured (or after a read error).
 */
interface ConfigProvider {
    fun getConfigFlow(): Flow<NewsBannerEntity?>
}
