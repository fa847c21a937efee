/*
 * Keeps a WebViewState across recreation by pairing rememberSaveable with a map saver whose save
 * and restore halves are the two converter classes.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable

private val saver: Saver<WebViewState, Any> = mapSaver(
  save = WebViewStateToMap(),
  restore = MapToWebViewState()
)

/**
 * Create and remember [WebViewState]
 */
@Composable
fun rememberWebViewState() = rememberSaveable(saver = saver,
  init = WebViewStateInit(
  )
)
