package app.data.api

import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import io.reactivex.rxjava3.core.Single

/**
 * A single feed accessor with no parameters: the in-app messages, as a Single that loads them when
 * subscribed.
 */
interface ReelProvider {
    val feed: Single<List<RemoteMessageDialogEntity>>
}
