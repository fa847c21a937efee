/*
 * Draws a card for one match: the home badge, a centre block chosen by match status, then the away
 * badge. MatchRow picks the centre block. Before kick-off it shows StartCountdown. During play it
 * shows MatchMinute with an Error-coloured score chip. After the match it shows the same block
 * with a Primary chip and a full-time label, and for an unknown status it shows a fixed 0 - 0.
 * StartCountdown keeps a counter in composition state, and each second's increment re-keys the
 * remembered countdown text so it is recomputed, until the match leaves NOT_STARTED or kick-off is
 * an hour or more away.
 */
package app.livematch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalExtendedColors
import app.theme.ThemeColors
import app.ui.image.AsyncIconImage
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import com.pridato.tv2.network.domain.entity.MatchStatus
import kotlinx.coroutines.delay
import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

@Composable
fun FinishedScore(entity: LiveMatchEntity) {
    MatchMinute(entity, false)
}

/**
 * Shows a label above the score chip. When live is set, the label is the game minute, or an empty
 * string when that is null. Otherwise it is the localized full-time text.
 */
@Composable
fun MatchMinute(entity: LiveMatchEntity, live: Boolean = false) {
    val text = if (live) entity.gameMinute
        ?: "" else stringResource(id = com.pridato.tv2.R.string.full_time)

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.size(3.dp))
        ScoreText(entity, live)
    }
}

@Composable
fun StartCountdown(entity: LiveMatchEntity) {
    // The value itself is never displayed. It only changes once a second so that the remember
    // below is keyed to a new value and recomputes.
    var counter by remember { mutableIntStateOf(0) }
    // Keyed on both entity and counter, so each counter step discards the old derived state and
    // calls entity.countDown() again. Without the counter key, the text would stay frozen at its
    // first value.
    val counterStart by remember(entity, counter) {
        derivedStateOf {
            entity.countDown()
        }
    }

    // Ticks once a second while the kick-off is less than an hour away
    LaunchedEffect(entity) {
        // Compares now with the start time, read as UTC and moved to the device zone. toHours
        // truncates, so a kick-off 59 minutes away gives 0 and keeps ticking, while 61 minutes
        // gives 1 and stops. A start time already passed gives zero or a negative count, so
        // ticking continues while the status is still NOT_STARTED.
        while (true) {
            if (entity.status != MatchStatus.NOT_STARTED || Duration.between(
                    ZonedDateTime.now(),
                    entity.startTime.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
                ).toHours() >= 1L
            ) {
                // After the loop exits, nothing bumps the counter again, so the text stays as last
                // computed until the entity changes and the effect restarts.
                break
            } else {
                counter += 1
                // delay suspends here, which lets the loop be cancelled when the row leaves
                // composition or the entity key changes.
                delay(1000L)
            }
        }
    }

    Text(
        text = counterStart,
        color = MaterialTheme.colors.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        modifier = Modifier.widthIn(50.dp)
    )
}

@Composable
fun LiveMinute(entity: LiveMatchEntity) {
    MatchMinute(entity, true)
}

@Composable
fun ScoreText(
    entity: LiveMatchEntity,
    live: Boolean
) {
    // Both scores go into a single chip. The Error background marks a live match and Primary marks
    // a finished one.
    Text(
        text = "${entity.homeScore} - ${entity.awayScore}",
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(
                if (live) {
                    ThemeColors.Error
                } else {
                    ThemeColors.Primary
                }
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = ThemeColors.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
fun TeamBadge(imageUrl: String, name: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncIconImage(imageUrl, modifier = Modifier.size(32.dp))
        Spacer(modifier = Modifier.size(3.dp))
        Text(
            text = name,
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light
        )
    }
}

@Composable
fun MatchRow(entity: LiveMatchEntity) {
    val rounding = 12f
    val padding = 8f
    // Modifier order matters here. The 24dp outer margin comes first so the shadow is drawn inside
    // it. The clip and border share the same 12dp rounding, and the 8dp padding applied last
    // spaces the content inside the background.
    Row(
        modifier = Modifier
            .padding(24.dp)
            .shadow(
                elevation = rounding.dp,
                shape = RoundedCornerShape(rounding.dp)
            )
            .clip(RoundedCornerShape(rounding.dp))
            .border(
                border = BorderStroke(1.dp, LocalExtendedColors.current.border),
                shape = RoundedCornerShape(rounding.dp)
            )
            .background(MaterialTheme.colors.background)
            .padding(padding.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TeamBadge(imageUrl = entity.homeTeamBadgeUrl, name = entity.homeTeamAbbr)
        Spacer(modifier = Modifier.size(padding.dp))
        when (entity.status) {
            MatchStatus.NOT_STARTED -> {
                StartCountdown(entity = entity)
            }

            MatchStatus.IN_PROGRESS -> {
                LiveMinute(entity = entity)
            }

            MatchStatus.FINISHED -> {
                FinishedScore(entity = entity)
            }

            // An unknown status shows a fixed 0 - 0 with the same text style and 50dp minimum
            // width as the countdown, so the row keeps the same layout.
            MatchStatus.UNKNWON -> {
                Text(
                    text = "0 - 0",
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.widthIn(50.dp)
                )
            }
        }
        Spacer(modifier = Modifier.size(padding.dp))
        TeamBadge(entity.awayTeamBadgeUrl, entity.awayTeamAbbr)
    }
}
