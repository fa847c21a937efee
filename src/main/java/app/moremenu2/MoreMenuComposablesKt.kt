/*
 * Lays out a vertically scrollable menu: the first three menu items share one horizontal row,
 * every later item is stacked below it, and the promoted apps list follows at the end. Each item's
 * badge count is chosen by its type: chat and polls get their matching counts, and all other types
 * get zero.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.moremenu.OnAppClicked
import app.moremenu.OnItemClicked
import com.pridato.tv2.domain.entities.moremenu.MoreMenuItemType
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure

@Composable
fun MoreMenuContent(
    moreMenuContent: MoreMenuStructure,
    pollsBadge: Int,
    chatBadge: Int,
    onItemClick: OnItemClicked,
    onAppClicked: OnAppClicked,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),

        horizontalAlignment = Alignment.Start
    ) {
        // Show the first three items on a top, horizontal row
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Walks the whole list but renders only indices 0 to 2 here, each with weight 1f so
            // they split the row's width equally; with five items, items 0, 1 and 2 go here and 3
            // and 4 go below.
            moreMenuContent.menuItems.forEachIndexed { index, element ->
                val badge = when (element.type) {
                    MoreMenuItemType.CHAT -> chatBadge
                    MoreMenuItemType.POLLS -> pollsBadge
                    else -> 0
                }
                if (index < 3)
                    MoreMenuItemCard(Modifier.weight(1f), element, badge, onItemClick)
            }
        }

        // Display the rest of the items below
        moreMenuContent.menuItems.forEachIndexed { index, element ->
            val badge = when (element.type) {
                MoreMenuItemType.CHAT -> chatBadge
                MoreMenuItemType.POLLS -> pollsBadge
                else -> 0
            }
            // Skips the items already drawn in the row; with an empty list both loops draw
            // nothing, but the promoted apps still render.
            if (index >= 3)
                card(element, badge, onItemClick)
        }

        // Render the promoted apps (AppPromoList)
        AppPromoComposables.AppPromoList(onAppClicked, moreMenuContent.appsToPromote)

        // Adds 8dp of space after the column's own 16dp spacing at the end of the scrolled
        // content.
        Spacer(modifier = Modifier.padding(bottom = 8.dp))
    }
}
