package app.feedback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the settings screen's feedback list: an icon, a title and a subtitle; [type] says
 * what a tap on it does.
 */
data class FeedbackItem(
    val type: FeedbackItemType,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
)
