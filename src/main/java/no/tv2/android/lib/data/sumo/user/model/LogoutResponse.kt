package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

// Has no fields; the response body carries nothing that is read.
@Serializable
internal class LogoutResponse
