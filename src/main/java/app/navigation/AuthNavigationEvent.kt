/*
 * Pairs a ResultListener event with an optional Parcelable payload for navigation.
 */
package app.navigation

import android.os.Parcelable
import app.channel.ResultListener

data class AuthNavigationEvent(
    val authUIEvent: ResultListener,
    val data: Parcelable? = null
)
