package app.navigation2

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives a hosted WebView from outside: the commands are queued as events, and the host hands them
 * to the WebView on the main thread once it exists. The last command is replayed to a WebView that
 * is created later (so a URL asked for before the view exists still loads).
 */
class WebViewNavigator(val coroutineScope: CoroutineScope) {

    private sealed class Command {
        data object Back : Command()
        data object Forward : Command()
        data object Reload : Command()
        data object StopLoading : Command()
        data class LoadUrl(val url: String, val headers: Map<String, String>) : Command()
    }

    private val commands = MutableSharedFlow<Command>(replay = 1)

    /** Kept up to date by the web view client from the WebView's history. */
    internal var backEnabled: Boolean by mutableStateOf(false)

    internal var forwardEnabled: Boolean by mutableStateOf(false)

    fun canGoBack(): Boolean = backEnabled

    fun canGoForward(): Boolean = forwardEnabled

    fun goBack() {
        coroutineScope.launch { commands.emit(Command.Back) }
    }

    fun goForward() {
        coroutineScope.launch { commands.emit(Command.Forward) }
    }

    fun reload() {
        coroutineScope.launch { commands.emit(Command.Reload) }
    }

    fun stopLoading() {
        coroutineScope.launch { commands.emit(Command.StopLoading) }
    }

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()) {
        coroutineScope.launch { commands.emit(Command.LoadUrl(url, additionalHttpHeaders)) }
    }

    /** Hands every command to [webView] on the main thread; runs until cancelled. */
    internal suspend fun handleCommands(webView: WebView) {
        withContext(Dispatchers.Main) {
            commands.collect { command ->
                when (command) {
                    Command.Back -> webView.goBack()
                    Command.Forward -> webView.goForward()
                    Command.Reload -> webView.reload()
                    Command.StopLoading -> webView.stopLoading()
                    is Command.LoadUrl -> webView.loadUrl(command.url, command.headers)
                }
            }
        }
    }
}

/**
 * Create and remember a [WebViewNavigator] working in the composition's coroutine scope.
 */
@Composable
fun rememberWebViewNavigator(
    coroutineScope: CoroutineScope = rememberCoroutineScope()
): WebViewNavigator = remember(coroutineScope) { WebViewNavigator(coroutineScope) }
