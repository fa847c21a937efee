package oc

import app.config.RemoteConfigKey
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl

/**
 * Whether a tournament's match pages carry the sponsor's item: its id is in the remote setting
 * sponsor_discovery_tournaments, a comma-separated list of tournament ids (empty: none).
 */
class SponsoredByDiscoveryUseCase(private val config: RemoteConfigRepositoryImpl) {

    fun isSponsored(tournamentId: String): Boolean =
        config.getString(RemoteConfigKey.SPONSOR_DISCOVERY_TOURNAMENTS)
            .split(',')
            .any { it.trim() == tournamentId }
}
