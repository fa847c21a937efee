/*
 * Previews an icon that shows the schedules_on drawable when isSelected is true and schedules_off
 * otherwise, passing it to IconImage with an empty content description.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.pridato.tv2.R

@Preview
@Composable
fun PreviewSponsorIcon(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) {
    IconImage(
        modifier = modifier,
        painter = painterResource(
            if (isSelected) {
                R.drawable.schedules_on
            } else {
                R.drawable.schedules_off
            },
        ),
        contentDescription = "",
    )
}
