/*
 * Supplies a composable that draws the action_reels_feedback string in the system_regular font at
 * 16 sp with no letter spacing, tinted with the button_text color.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.pridato.tv2.R

/**
 * Because this is a RowScope extension lambda, it can only be invoked inside a RowScope, such as a
 * row-content slot.
 */
val feedbackComposable: (@Composable RowScope.() -> Unit) = {
    Text(
        stringResource(
            R.string.action_reels_feedback
        ),
        style = TextStyle(
            fontFamily = FontFamily(
                Font(
                    R.font.system_regular
                )
            ),
            fontSize = 16.sp,
            letterSpacing = 0.sp,
        ),
        color = colorResource(R.color.button_text)
    )
}
