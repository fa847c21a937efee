/*
 * Renders a card that promotes other apps: a heading above a horizontal row of icon-and-title
 * items, one per AppToPromote, in list order. AppPromoList draws the card and hands each entry to
 * AppPromoItem, passing the same click callback down to every item. Each icon picks its dark-mode
 * or light-mode URL from the system theme, and tapping it calls the callback with the app's
 * Android link and its title.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moremenu.OnAppClicked
import app.theme.LocalExtendedColors
import app.ui.image.AsyncIconImage
import com.pridato.tv2.domain.entities.moremenu.AppToPromote

internal object AppPromoComposables {

    /**
     * Draws an icon with its caption beneath it; only the icon is clickable, not the caption text.
     */
    @Composable
    fun AppPromoItem(
        onClick: OnAppClicked,
        appToPromote: AppToPromote
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The 12dp rounded Surface clips the 60dp icon's corners to the same radius the card
            // uses in AppPromoList.
            Surface(shape = RoundedCornerShape(12.dp)) {
                // isSystemInDarkTheme is read on every recomposition, so a change of system theme
                // swaps the icon URL with no extra state. A missing androidAppLink reaches the
                // callback as an empty string rather than null. Placeholder titles must match
                // exactly, and any other title gets no placeholder.
                AsyncIconImage(
                    imageUrl = if (isSystemInDarkTheme()) {
                        appToPromote.iconDarkMode
                    } else {
                        appToPromote.iconLightMode
                    },
                    modifier = Modifier
                        .size(60.dp)
                        .clickable { onClick(appToPromote.link.androidAppLink ?: "", appToPromote.title) },
                    // Bundled icon shown for known apps while the remote icon loads
                    placeholder = when (appToPromote.title) {
                        "TV 2 Nyheter" -> painterResource(R.drawable.logo_primary)
                        "TV 2 Play" -> painterResource(R.drawable.ic_moremenu_tv2play_app_icon)
                        else -> null
                    },
                    contentScale = ContentScale.Fit
                )
            }
            // Sets an 8dp gap between the icon and its caption.
            Spacer(Modifier.size(8.dp))
            Text(
                text = appToPromote.title,
                color = MaterialTheme.colors.onSecondary,
                fontFamily = FontFamily(
                    Font(R.font.calibre_regular)
                ),
                fontSize = 14.sp,
            )
        }
    }

    /**
     * Draws the card as a heading plus one item per app. An empty list still draws the card and
     * heading, with an empty row below them.
     */
    @Composable
    fun AppPromoList(
        onClick: OnAppClicked,
        appsToPromote: List<AppToPromote>
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = LocalExtendedColors.current.secondarySurface
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit fontFamily and fontSize override the matching values in the h6
                // style, so h6 supplies only its other attributes.
                Text(
                    text = stringResource(R.string.mm2_view_other_apps),
                    color = MaterialTheme.colors.onSecondary,
                    fontFamily = FontFamily(
                        Font(R.font.calibre_medium)
                    ),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.h6
                )
                Spacer(Modifier.size(16.dp))
                // Items sit 36dp apart with their tops aligned, so captions of different lengths
                // leave the icons level.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(36.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Items follow the list order, and all of them share one onClick.
                    appsToPromote.forEach {
                        AppPromoItem(onClick, it)
                    }
                }
            }
        }
    }
}
