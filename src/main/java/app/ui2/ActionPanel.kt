/*
 * Draws a full-width panel on a weak-red background with a title, a subtitle and a row of two
 * actions: a round accent button with a plus icon and an underlined text button. The panel keeps
 * no state of its own. Each action only forwards its click to an object passed in, the round
 * button to sessionHolder and the text button to sheetItem, so the callers decide what a click
 * does.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.UnderlinedTextButton

/**
 * Callers must pass objects that expose onClick(). Text, colours and fonts are all read from
 * resources on each composition.
 */
@Composable
public fun ActionPanel(sessionHolder: AuthSessionHolder, sheetItem: SheetItem) {
  // The 52dp top padding, against 24dp on the other sides, leaves extra room above the title.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(colorResource(R.color.weak_red))
      .padding(start = 24.dp, top = 52.dp, end = 24.dp, bottom = 24.dp)
  ) {
    Text(
      text = stringResource(R.string.rw_panel_title),
      color = colorResource(R.color.text_main),
      fontSize = 16.sp,
      fontFamily = FontFamily(Font(R.font.inter_semibold)),
      style = TextStyle(fontWeight = FontWeight.SemiBold)
    )
    // This 8dp spacer and the subtitle's own 4dp top padding together make a 12dp gap between the
    // title and the subtitle.
    Spacer(Modifier.height(8.dp))
    Text(
      text = stringResource(R.string.rw_panel_subtitle),
      modifier = Modifier.padding(top = 4.dp),
      color = colorResource(R.color.text_main),
      fontSize = 14.sp,
      fontFamily = FontFamily(Font(R.font.inter_semibold)),
      style = TextStyle(fontWeight = FontWeight.Light)
    )
    // Vertical centering keeps the text button level with the round button.
    Row(
      modifier = Modifier.padding(top = 16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      OutlinedButton(
        onClick = { sessionHolder.onClick() },
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent))
      ) {
        Icon(imageVector = Icons.Default.Add, contentDescription = null)
      }
      Spacer(modifier = Modifier.width(16.dp))
      val text = stringResource(R.string.rw_panel_delegate_action)
      val style = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.inter_regular)),
        letterSpacing = 0.sp
      )
      // The colours, the style and the two 2dp values are passed by position, so their order must
      // match UnderlinedTextButton's parameter list.
      UnderlinedTextButton(
        text,
        colorResource(R.color.text_main),
        style,
        colorResource(R.color.accent),
        2.dp,
        2.dp
      ) {
        sheetItem.onClick()
      }
    }
  }
}
