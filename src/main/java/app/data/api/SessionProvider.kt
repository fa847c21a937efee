package app.data.api

import app.profile.state.SessionState
import kotlinx.coroutines.flow.Flow

/**
 * The session is exposed as a flow of session states rather than a single value.
 */
interface SessionProvider {
    fun getSessionFlow(): Flow<SessionState>
}
