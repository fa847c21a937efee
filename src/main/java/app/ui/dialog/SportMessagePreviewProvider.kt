/*
 * Supplies one sample dialog entity for Compose previews, with a bold HTML fragment in its
 * message, both button labels and callbacks that do nothing.
 */
package app.ui.dialog

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SportMessagePreviewProvider : PreviewParameterProvider<SportMessageDialogEntity> {
    override val values = sequenceOf(
        SportMessageDialogEntity(
            iconRes = 0,
            title = "Icon",
            message = "<b>Message</b> to Users",
            positiveText = "Positive",
            negativeText = "Negative",
            onPositiveClick = {},
            onNegativeClick = {},
        )
    )
}
