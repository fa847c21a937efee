package chips

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridato.tv2.R

/**
 * The small label shown under the category chips once the saved-reels category is available,
 * pointing the viewer to it.
 */
@Composable
fun CategoryHeader() {
    Text(
        text = stringResource(R.string.lorvolix_saved_reels_header),
        color = Color.Black,
        fontSize = 13.sp,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
