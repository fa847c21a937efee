/*
 * A previewable composable that draws the video drawable through IconImage, passes the caller's
 * modifier on and sets an empty content description.
 */
package lorvolix.ui

import com.pridato.tv2.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ReelIcon(modifier: Modifier = Modifier) = IconImage(
    modifier = modifier,
    painter = painterResource(R.drawable.video),
    contentDescription = ""
)
