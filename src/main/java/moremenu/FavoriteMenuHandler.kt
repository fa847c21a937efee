package moremenu

import app.prefs.PreferenceStorage
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure

/**
 * The "new" marker of the more menu's items: remembered as seen by title in [preferences].
 */
class FavoriteMenuHandler(val preferences: PreferenceStorage) {

    /** A tapped item is stored as seen when it is marked new and not seen before. */
    fun shouldMarkSeen(item: MenuItem): Boolean =
        item.isNew && !preferences.isMenuItemSeen(item.title)

    /** The structure with the items seen before no longer marked new. */
    fun withSeenItems(structure: MoreMenuStructure): MoreMenuStructure =
        structure.copy(menuItems = structure.menuItems.map {
            if (it.isNew && preferences.isMenuItemSeen(it.title)) it.copy(isNew = false) else it
        })
}
