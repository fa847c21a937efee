/*
 * Turns a PIN check result into the URL the WebView loads. notifyPinResult starts from the given
 * id, or "/" when it is null. It adds the fetched access token when the user was identified,
 * appends webview=true and publishes the string through settings.
 */
package app.auth4

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.sumo.api.SumoApi as AuthApi
import gate.AbstractPinGate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the auth flow WebView.
 */
class DefaultWebViewModel(
	private val authApi: AuthApi,
) : AbstractPinGate() {
	/**
	 * Replays the latest URL to collectors that subscribe after the emit, and with DROP_LATEST the
	 * emit never suspends.
	 */
	private val urlStateSource =
		MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)

	override val settings: SharedFlow<String> = urlStateSource.asSharedFlow()

	override fun notifyPinResult(id: String?, identified: Boolean) {
		viewModelScope.launch {
			val url = (id ?: "/").toUri()
			val baseUrl = url.buildUpon()
			if (identified) {
				val token = authApi.fetchToken()
				// An empty token leaves any accessToken already in the id unchanged.
				if (token.isNotEmpty()) {
					baseUrl.addOrReplaceQueryParameter(QUERY_PARAM_ACCESS_TOKEN, token)
				}
			}
			baseUrl.appendQueryParameter(DEEP_LINK_EXTRA_FLAG, "true")
			val normalizedRedirect = baseUrl.toString()
			urlStateSource.emit(normalizedRedirect)
		}
	}

	// Replaces the value of an existing query parameter, or appends it if missing
	private fun Uri.Builder.addOrReplaceQueryParameter(key: String, value: String) {
		val uri = build()
		val queryParameterNames = uri.queryParameterNames
		// Rebuilds the query so that an existing accessToken=old becomes accessToken=t, and each
		// name keeps only its first value.
		if (queryParameterNames.contains(key)) {
			clearQuery()
			queryParameterNames.forEach {
				appendQueryParameter(
					it,
					if (it == key) value else uri.getQueryParameter(it)
				)
			}
		} else {
			appendQueryParameter(key, value)
		}
	}

	companion object {
		private const val QUERY_PARAM_ACCESS_TOKEN = "accessToken"
		private const val DEEP_LINK_EXTRA_FLAG = "webview"
	}

}
