/*
 * Draws one row of the more menu as a rounded card with a theme-dependent icon, a title, an
 * optional one-line subtitle, an optional badge and a trailing icon for the item type. card calls
 * badge only when there is a count or the item is new, and always calls mediaTypeIcon. A click on
 * the row passes the whole MenuItem to the caller's OnItemClicked.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.image.AsyncIconImage
import app.util.isExpired
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType
import app.moremenu.OnItemClicked

@Composable
fun badge(menuItem: MenuItem, badgeCount: Int) {
    // A null publishDate skips the expiry check, so the badge gets the onSurface background.
    val publishDate = menuItem.publishDate
    val backgroundColor = if (publishDate != null && isExpired(publishDate))
        MaterialTheme.colors.onError
    else {
        MaterialTheme.colors.onSurface
    }
    // The "new" label takes priority over the count: an item with isNew true and badgeCount 5
    // shows the localized new string, not "5".
    val text = if (!menuItem.isNew)
        "$badgeCount"
    else
        stringResource(id = R.string.more_menu_item_badge_new)

    Surface(
        shape = RoundedCornerShape(12.dp),
        color = backgroundColor
    ) {
        // wrapContentSize plus horizontal-only padding lets the badge grow with its text, so its
        // height follows the text line.
        Box(
            modifier = Modifier
                .wrapContentSize()
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                text = text,
                color = MaterialTheme.colors.onPrimary,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.helvetica_neue_medium))
            )
        }
    }
}
@Composable
fun card(menuItem: MenuItem, badgeCount: Int, onItemClick: OnItemClicked) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.surface
    ) {
        // clickable comes before padding, so the whole 64dp row, including its padding, responds
        // to taps.
        Row(
            modifier = Modifier
                .clickable { onItemClick(menuItem) }
                .fillMaxWidth()
                .height(64.dp)
                .padding(vertical = 12.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon URL follows the system dark-mode setting, not the MaterialTheme colors, and
            // changes when that setting changes.
            val iconUrl = if (isSystemInDarkTheme()) menuItem.iconDarkMode else menuItem.iconLightMode
            AsyncIconImage(
                imageUrl = iconUrl,
                modifier = Modifier.size(32.dp), contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column all width left over by the fixed-size icon,
            // spacers, badge and type icon, which pushes those to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = menuItem.title,
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.helvetica_neue_medium)),
                    lineHeight = 14.sp
                )
                // A null subtitle leaves out both the spacer and the text, so the title stands
                // alone.
                menuItem.subtitle?.let { subtitle ->
                    Spacer(modifier = Modifier.height(4.dp))
                    // The end padding keeps the ellipsized subtitle clear of the badge that may
                    // follow it.
                    Text(
                        modifier = Modifier.padding(end = 24.dp),
                        text = subtitle,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.helvetica_neue_medium)),
                        lineHeight = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // With count 0 and isNew false the badge is hidden; with count 0 and isNew true it
            // shows the new label.
            if (badgeCount > 0 || menuItem.isNew) {
                badge(menuItem = menuItem, badgeCount = badgeCount)
            }
            // This gap is always added, whether or not a badge is shown.
            Spacer(modifier = Modifier.width(24.dp))
            mediaTypeIcon(mediaType = menuItem.type)
        }
    }
}

@Composable
fun mediaTypeIcon(mediaType: MoreMenuItemType) {
    // Only WEB_EXTERNAL gets the external-link glyph; every other type shows the arrow.
    val painterResource =
        if (mediaType == MoreMenuItemType.WEB_EXTERNAL)
            R.drawable.ic_more_menu_external_link
        else
            R.drawable.ic_more_menu_arrow
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.secondary
    ) {
        // A 16dp glyph centered in a 24dp box leaves a 4dp ring of the secondary color around it.
        Box(modifier = Modifier.size(24.dp)) {
            Icon(
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.Center),
                painter = painterResource(id = painterResource),
                contentDescription = "",
                tint = MaterialTheme.colors.onSecondary
            )
        }
    }

}
