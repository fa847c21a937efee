/*
 * Builds the login line of a menu screen: a title on the left, then either the signed-in user's
 * full name and a round initials badge or a pill-shaped login button, chosen by the isLogged flag
 * of the given login state. Both click handlers are passed straight through to the badge and the
 * button, and no state is kept here.
 */
package app.moremenu2

import com.pridato.tv2.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.moremenu.LoginStateData
import app.theme.ThemeColors

/**
 * Draws a 40dp circle in the theme surface colour with the initials centred in it. Clip comes
 * before background so the fill is round, and because clickable follows wrapContentSize in the
 * chain, the click area is the measured text rather than the whole circle.
 */
@Composable
fun InitialsBadge(userInitials: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.surface)
            .wrapContentSize(Alignment.Center)
            .clickable { onClick() },
    ) {
        Text(
            text = userInitials,
            color = ThemeColors.Accent,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(2131296285))
        )
    }
}

/**
 * Pill-shaped button in the theme secondary colours whose content comes from
 * MenuComposables.buttonRowContent; its 40dp height matches the initials badge, so either branch
 * of the row ends in a 40dp-tall element.
 */
@Composable
fun LoginButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .wrapContentWidth()
            .height(40.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = MaterialTheme.colors.onSecondary
        ),
        content = MenuComposables.buttonRowContent
    )
}


@Composable
fun LoginStatusRow(
    loginStateData: LoginStateData,
    onLoginClick: () -> Unit,
    onInitialsClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 8.dp, end = 12.dp, bottom = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f makes the title take all leftover width, which pushes the name, badge or
        // button to the end of the row.
        Text(
            text = stringResource(id = R.string.more_menu_login_title),
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colors.onBackground,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(2131296294))
        )

        // Signed in shows the name, a 16dp gap and the badge; otherwise only the login button is
        // shown.
        if (loginStateData.isLogged) {
            Text(
                text = loginStateData.userFullName,
                color = MaterialTheme.colors.onBackground,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(2131296300))
            )
            Spacer(modifier = Modifier.size(16.dp))
            InitialsBadge(userInitials = loginStateData.userInitials, onInitialsClick)
        } else LoginButton(onLoginClick)
    }
}
