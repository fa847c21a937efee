/*
 * Maps each StatsType, when the object is built, to two string resource ids: the list title and
 * the value column heading.
 */
package statstype

import androidx.annotation.StringRes
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.rs2.StatsType

/**
 * The title of a statistics list and the heading of its value column.
 */
class StatsTypeTitles(statsType: StatsType) {

    @StringRes
    val title: Int = when (statsType) {
        StatsType.TABLE -> R.string.stats_type_title_table
        StatsType.TOP_SCORER -> R.string.stats_type_title_top_scorers
        StatsType.ASSISTS -> R.string.stats_type_title_assists
        StatsType.RED_CARDS -> R.string.stats_type_title_red_cards
        StatsType.YELLOW_CARDS -> R.string.stats_type_title_yellow_cards
    }

    @StringRes
    val tableHeaderTitle: Int = when (statsType) {
        // Only TABLE uses a points heading; every other statistic uses its own stat title.
        StatsType.TABLE -> R.string.stats_type_header_points
        StatsType.TOP_SCORER -> R.string.stat_title_goals
        StatsType.ASSISTS -> R.string.stat_title_assists
        StatsType.RED_CARDS -> R.string.stat_title_red_cards
        StatsType.YELLOW_CARDS -> R.string.stat_title_yellow_cards
    }
}
