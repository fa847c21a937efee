package session.verify

import app.user.mapper.VerifySessionMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * One viewing-session check: the platform's verdict on the session (POST rest/user/session/verify)
 * and the mapper that turns the reply into a [session.SessionVerification].
 */
internal class VerifySessionUseCase(
    val userService: UserService,
    val mapper: VerifySessionMapper = VerifySessionMapper,
)
