package app.authui

import app.authapi.ErrorMessageApi
import app.channel.ChannelApi
import app.sumo.api.SumoApi
import dagger.Lazy

/**
 * What the log-in timeout prompt needs: the dialogs, the session (to clear it) and the auth
 * result channel.
 */
class AuthViewModel(
    val errorMessageApi: ErrorMessageApi,
    val sumoApi: Lazy<SumoApi>,
    val authChannel: ChannelApi,
)
