/*
 * Forwards player-metadata requests straight to the wrapped Tv2Api, adding only a null default for
 * the token.
 */
package no.tv2.android.lib.data.sumo.metadata

import reactive.TournamentObservable
import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata

class Tv2ApiService(private val tv2Api: Tv2Api) {
    fun getPlayerMetadata(id: Long, key: String?, token: String? = null): TournamentObservable<ApiPlayerMetadata> = tv2Api.getPlayerMetadata(id, key, token)
}
