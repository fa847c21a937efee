package login

import app.login.LoginEvent
import kotlinx.coroutines.flow.Flow

/**
 * A log-in prepared by PortalLoginViewModel: collecting [events] runs it.
 */
class LoginResult(val events: Flow<LoginEvent>)
