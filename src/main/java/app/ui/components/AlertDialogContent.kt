/*
 * Renders the body of a modal dialog as a rounded white card holding a close icon, a title, an
 * optional image, a filled primary button and an underlined secondary text link. All inputs are
 * stored as constructor fields, and Content only lays them out. Click handlers pass straight
 * through to the widgets, and the alpha holder is forwarded unchanged to the primary button's
 * label.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.zenravel.ShowLoginDialogAction
import app.zenravel.ShowLoginDialogFromContext

/**
 * Everything is fixed at construction, so callers build a fresh instance whenever inputs change;
 * AlertDialog does this inside its Dialog content lambda on each recomposition.
 */
class AlertDialogContent(
    private val modifier: Modifier,
    private val onClose: () -> Unit,
    private val title: String,
    private val image: Painter?,
    private val onPrimaryClick: ShowLoginDialogAction,
    private val onSecondaryClick: ShowLoginDialogFromContext,
    private val secondaryText: String,
    private val primaryText: String,
    private val alphaState: MutableFloatState,
) {
    @Composable
    fun Content() {
        // The shape is given only to background, so just the white fill gets 12 dp corners and the
        // children are not clipped.
        val shape = RoundedCornerShape(12.dp)

        // Background is applied before padding so the white fill also covers the 16 dp inset;
        // spacedBy puts 20 dp between each pair of emitted children.
        Column(modifier = modifier
            .background(colorResource(id = R.color.white), shape)
            .padding(16.dp), verticalArrangement = Arrangement.spacedBy(
            20.dp
        ), horizontalAlignment = Alignment.CenterHorizontally) {
            // Alignment.End overrides the column's centring for this icon only, pushing it to the
            // right edge; tapping it runs onClose.
            Icon(Icons.Default.Close, contentDescription = "Close icon",
                modifier = Modifier
                    .clickable(onClick = onClose)
                    .align(Alignment.End)
                    .alpha(0.5f)
            )

            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )

            // When image is null nothing is emitted, so no extra 20 dp gap appears between title
            // and button.
            if (image != null) {
                // FillWidth keeps the aspect ratio, so the image height follows the padded card
                // width.
                Image(
                    painter = image,
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
            }

            Button(
                onClick = onPrimaryClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.blue_500
                    ), contentColor = colorResource(id = R.color.white)
                ),
                shape = RoundedCornerShape(50),
            ) {
                // The label lambda is invoked with the button's row scope as receiver, along with
                // the text and the shared alpha state.
                ButtonLabelContent(primaryText, alphaState).invoke(this)
            }

            Text(
                text = secondaryText,
                modifier = Modifier
                    .clickable(onClick = onSecondaryClick),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
