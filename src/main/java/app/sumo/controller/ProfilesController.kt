package app.sumo.controller

import app.pin.contract.PinFlow
import app.plugin.core.ServiceLifecycle
import app.profile.state.ProfileState
import app.profile.state.SessionState
import app.time.Clock
import app.user.mapper.ProfileListMapper
import auth.storage.ProfilesCache
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import timber.log.Timber

/**
 * Keeps the viewing profiles of a logged-in session: when the session becomes logged in (online)
 * it fetches the profiles (GET profiles/v3), publishes them as the session's profile state, caches
 * them and hands the active profile's token to the auth header. A failed fetch publishes an error
 * profile state.
 */
class ProfilesController(
    private val scope: CoroutineScope,
    private val sessionManager: PinFlow,
    private val profilesService: ProfilesService,
    private val mapper: ProfileListMapper,
    private val profilesCache: ProfilesCache,
    private val clock: Clock,
) : ServiceLifecycle {

    private var job: Job? = null

    override fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            sessionManager.state
                .map { (it as? SessionState.LoggedIn)?.takeUnless { state -> state.offline }?.userInfo?.id }
                .distinctUntilChanged()
                .collectLatest { userId -> if (userId != null) refreshProfiles() }
        }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }

    suspend fun refreshProfiles() {
        try {
            val profileList = profilesService.getProfiles()
            val profileData = mapper.mapProfileList(profileList)
            val now = clock.currentTimeMillis()
            profileList.profileToken?.value?.let { sessionManager.repository.setPin(it) }
            profilesCache.saveProfiles(profileData.activeProfileId, profileData.config, profileData.profiles, now)
            sessionManager.setSettings(ProfileState.Logged(profileData, fromCache = false, cacheTimeStamp = now))
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            Timber.tag("ProfilesController").e(error)
            sessionManager.setSettings(ProfileState.Error(error))
        }
    }
}
