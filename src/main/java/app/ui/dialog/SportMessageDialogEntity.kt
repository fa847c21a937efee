/*
 * Carries the icon, title, HTML message, button labels and click callbacks that SportMessageDialog
 * receives through its arguments Bundle.
 */
package app.ui.dialog

import androidx.annotation.DrawableRes
import java.io.Serializable

class SportMessageDialogEntity(
    @DrawableRes
    val iconRes: Int,
    val title: String,
    val message: String,
    val positiveText: String,
    val negativeText: String,
    val onPositiveClick: () -> Unit,
    val onNegativeClick: () -> Unit,
): Serializable
