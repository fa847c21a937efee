/*
 * Holds two composable lambdas as values. One fills a row with a menu icon, an 8 dp gap and a 14
 * sp label in Merriweather regular. The other draws LoginStatusRow with a fixed logged-in state.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moremenu.LoginStateData

object MenuComposables {
    /**
     * The RowScope receiver means this can only be invoked inside a row scope, such as a button's
     * content slot. The icon has a null content description, so the label is its only text.
     */
    val buttonRowContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_menu),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(id = R.string.menu_button),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.merriweather_regular))
        )
    }
    /**
     * Passes a fixed logged-in state and two empty lambdas, so the row can be drawn on its own and
     * taps on it do nothing.
     */
    val previewContent: @Composable () -> Unit = {
        LoginStatusRow(
            LoginStateData(isLogged = true, userInitials = "K", userFullName = "Kari"),
            { },
            { },
            )
    }
}
