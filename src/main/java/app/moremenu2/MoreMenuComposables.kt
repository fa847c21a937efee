/*
 * Draws a square, clickable tile for a MenuItem with an icon, a title and at most one corner
 * badge. MoreMenuItemCard picks the icon value from the system dark-mode setting and a built-in
 * placeholder by item type. It places MenuItemBadge in the top-end corner. MenuItemBadge chooses
 * among three badge composables in a fixed priority order. All three share a shape with only the
 * bottom-start corner rounded, so a badge sits square against the tile's top-end corner.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.image.AsyncIconImage
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType

/**
 * A fixed 16 dp square in the theme's secondary color, shown for WEB_EXTERNAL items.
 */
@Composable
fun SecondarySurface() {
    Surface(
        shape = RoundedCornerShape(bottomStart = 8.dp),
        color = MaterialTheme.colors.secondary,
        content = {
            Box(modifier = Modifier.size(16.dp))
        }
    )
}
/**
 * Same 16 dp shape as SecondarySurface but in the onSurface color, shown for items flagged isNew.
 */
@Composable
fun PrimarySurface() {
    Surface(
        shape = RoundedCornerShape(bottomStart = 8.dp),
        color = MaterialTheme.colors.onSurface,
        content = {
            Box(modifier = Modifier.size(16.dp))
        }
    )
}
/**
 * Width follows the digit count because the box wraps its content. For example, count 12 draws
 * "12" with 8 dp of padding on each side.
 */
@Composable
fun CountBadge(count: Int) {
    Surface(
        shape = RoundedCornerShape(bottomStart = 8.dp),
        color = MaterialTheme.colors.onError,
        content = {
            Box(modifier = Modifier.wrapContentSize()) {
                Text(
                    text = count.toString(),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.merriweather_bold)),
                )
            }
        }
    )
}


/**
 * The caller's modifier sets the width, and aspectRatio(1f) makes the height equal to it. The
 * default itemIndex of 0 never produces a count badge.
 */
@Composable
fun MoreMenuItemCard(modifier: Modifier, menuItem: MenuItem, itemIndex:Int = 0, onItemClick: (MenuItem) -> Unit) {
    Surface(
        modifier = modifier
            .aspectRatio(1f),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.surface,
        content = {
            Box(
                modifier = Modifier.clickable { onItemClick(menuItem) },
            ) {
                // The badge is the Box's first child, so the centered column draws over it where
                // they overlap. The clickable Box spans the tile, so a tap anywhere calls
                // onItemClick with this item.
                MenuItemBadge(
                    modifier = Modifier.align(Alignment.TopEnd),
                    menuItem = menuItem,
                    itemIndex = itemIndex
                )
                // The offset moves the icon and title 4 dp down when drawn without changing how
                // much space they take in the layout.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = 4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The choice follows the system dark-mode setting, not the MaterialTheme
                    // colors used elsewhere in the tile.
                    val icon = if (isSystemInDarkTheme()) {
                        menuItem.iconDarkMode
                    } else {
                        menuItem.iconLightMode
                    }

                    // Built-in drawable for item types that have one; other types have no placeholder
                    val placeholder = when (menuItem.type) {
                        MoreMenuItemType.SETTINGS -> painterResource(id = R.drawable.ic_settings)
                        MoreMenuItemType.CHAT -> painterResource(id = R.drawable.ic_chat)
                        MoreMenuItemType.POLLS -> painterResource(id = R.drawable.ic_polls)
                        else -> null
                    }

                    // The icon is fixed at 48 dp, and ContentScale.Fit keeps its aspect ratio
                    // inside that square.
                    AsyncIconImage(
                        imageUrl = icon,
                        modifier = Modifier.size(48.dp),
                        placeholder = placeholder,
                        contentScale = ContentScale.Fit,
                        )

                    Spacer(modifier = Modifier.size(8.dp))
                    // Line height equals font size, so titles that wrap have tightly packed lines,
                    // centered under the icon.
                    Text(
                        text = menuItem.title,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.merriweather_bold)),
                        lineHeight = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}
@Composable
fun MenuItemBadge(
    modifier: Modifier,
    menuItem: MenuItem,
    itemIndex: Int,
) {
    Box(
        modifier = modifier
    ) {
        // A when without a subject runs only the first true branch, so the order sets priority.
        // For example, a WEB_EXTERNAL item that is new with index 3 shows only SecondarySurface.
        // An item that matches no branch and has index 0 or below leaves the Box empty.
        when  {
            menuItem.type == MoreMenuItemType.WEB_EXTERNAL -> SecondarySurface()
            menuItem.isNew -> PrimarySurface()
            itemIndex > 0 -> CountBadge(itemIndex)
        }
    }
}
