package nc

import app.config.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl
import com.pridato.tv2.domain.entities.rs2.SportType

/**
 * The remote switches of the native statistics screens: whether a sport's person statistics
 * (player profiles) are on. Football has no switch and is always on; hockey and handball each have
 * one; other sports have no player statistics.
 */
class RemoteConfig(
    private val config: RemoteConfigRepositoryImpl = RemoteConfigRepositoryImpl(FirebaseRemoteConfig.getInstance()),
) {

    fun isSportEnabled(sportType: SportType): Boolean = when (sportType) {
        SportType.FOOTBALL -> true
        SportType.ICE_HOCKEY -> config.getBoolean(RemoteConfigKey.IS_HOCKEY_PERSON_STATS_ENABLED)
        SportType.HANDBALL -> config.getBoolean(RemoteConfigKey.IS_HANDBALL_PERSON_STATS_ENABLED)
        else -> false
    }

    fun isStatsEnabled(sportType: SportType): Boolean = isSportEnabled(sportType)

    fun isPlayerStatsEnabled(sportType: SportType): Boolean = isSportEnabled(sportType)
}
