/*
 * A Serializable set of string and drawable resource IDs that FavouritesMessageDialog reads from
 * its arguments. The defaults describe a could-not-add-favourite prompt with sign-in and cancel
 * actions.
 */
package app.favourites

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pridato.tv2.R
import java.io.Serializable

internal data class FavouritesMessageDialogEntity(
    @StringRes val titleRes: Int = R.string.favourites_could_not_add_title,
    @DrawableRes val imageRes: Int = R.drawable.image_error_favourites_tv2_play,
    @StringRes val bodyRes: Int = R.string.favourites_could_not_add_rationale,
    @DrawableRes val bigButtonIconRes: Int = R.drawable.stat_notify_youtube,
    @StringRes val positiveButtonTextRes: Int = R.string.favourites_could_not_add_action_sign_in,
    @StringRes val negativeButtonTextRes: Int = R.string.favourites_could_not_add_action_cancel
) : Serializable
