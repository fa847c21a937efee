/*
 * Collects effects while this composable is in composition, restarting collection whenever key
 * changes, and runs content for each effect in the LaunchedEffect scope.
 */
package compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import r2.ViewEffect

@Composable
fun <E: ViewEffect> HandleEffects(
    effectFlow: Flow<E>,
    key: Any? = Unit,
    content: CoroutineScope.(currentEffect: E) -> Unit
) {
    LaunchedEffect(key) {
        effectFlow.collect {
            content(it)
        }
    }
}
