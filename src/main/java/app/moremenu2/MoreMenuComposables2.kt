/*
 * Holds fixed composable lambdas that can be passed wherever a @Composable () -> Unit slot is
 * expected. The three card values each build a MenuItem inline and pass it to MoreMenuItemCard at
 * 112 dp square, with a click handler that does nothing. The label and icon values each wrap a
 * single Text or Icon in a Box that is sized to its content.
 */
package app.moremenu2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType

object MoreMenuComposables2 {

    val liveChatItem: @Composable () -> Unit = {
        MoreMenuItemCard(
            modifier = Modifier.size(112.dp),
            menuItem = MenuItem(
                title = "Live Chat",
                subtitle = "",
                iconDarkMode = "",
                link = "",
                type = MoreMenuItemType.CHAT,
            ),
            onItemClick = {},
        )
    }

    /**
     * Uses MoreMenuItemType.CHAT, the same as liveChatItem, so only the title differs between
     * these two cards.
     */
    val overgangerItem: @Composable () -> Unit = {
        MoreMenuItemCard(
            modifier = Modifier.size(112.dp),
            menuItem = MenuItem(
                title = "Overganger",
                subtitle = "",
                iconDarkMode = "",
                link = "",
                type = MoreMenuItemType.CHAT,
            ),
            onItemClick = {},
        )
    }

    /**
     * The only card here with a non-empty icon URL and the WEB_EXTERNAL type, though its link is
     * still empty.
     */
    val fantasyItem: @Composable () -> Unit = {
        MoreMenuItemCard(
            modifier = Modifier.size(112.dp),
            menuItem = MenuItem(
                title = "Fantasy",
                subtitle = "",
                iconDarkMode = "https://firebasestorage.googleapis.com/v0/b/menu-icons-dev.example/o/mobile-app-menu-icons%2Ffantasy%2Ffantasy.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                link = "",
                type = MoreMenuItemType.WEB_EXTERNAL,
            ),
            onItemClick = {},
        )
    }

    val labelContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.wrapContentSize()
        ) {
            // Text is read from string resources during composition, so it follows the device
            // locale; the padding adds 8 dp on each side and 2 dp above and below.
            Text(
                text = stringResource(id = R.string.common_label_free),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                color = ThemeColors.OnPrimary,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.notosans_medium))
            )
        }
    }

    val iconContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(4.dp)
        ) {
            // The tint comes from the surrounding MaterialTheme's onSecondary colour, so it
            // changes with whichever theme is in use.
            Icon(
                painter = painterResource(id = R.drawable.ic_notifications),
                contentDescription = "",
                tint = MaterialTheme.colors.onSecondary
            )
        }
    }

}
