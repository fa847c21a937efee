/*
 * Packages one match's row as a composable lambda that callers can pass around as content.
 */
package app.livematch

import androidx.compose.runtime.Composable
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

fun LiveMatchRowContent(entity: LiveMatchEntity): @Composable () -> Unit = {
    MatchRow(entity = entity)
}
