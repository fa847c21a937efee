/*
 * Renders text that collapses to two lines with a "read more" label and expands on click with a
 * "read less" label. The first layout shows the full text capped at two lines. If it overflows,
 * onTextLayout records where the second line ends and makes the text clickable. The next
 * composition then builds the shortened string. Clicks flip isExpanded, which switches between the
 * shortened and the full string and lifts the line cap.
 */
package app.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit,
    softWrap: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    readMore: AnnotatedString,
    readLess: AnnotatedString,
) {
    // Kept per text: a page that shows another text lays it out anew.
    val isExpanded = remember(text) { mutableStateOf(false) }
    // Becomes true only after a two-line layout overflowed. Nothing here sets it back, so the
    // overflow check below runs at most once per text.
    val isClickable = remember(text) { mutableStateOf(false) }
    // Character offset just past the second line, taken from the layout that overflowed.
    val lastCharIndex = remember(text) { mutableIntStateOf(0) }

    val stringBuilder = AnnotatedString.Builder()
    // Before any overflow is known, the plain text is laid out so that its real line breaks can be
    // measured.
    if (!isClickable.value) {
        stringBuilder.append(text)
    } else if (!isExpanded.value) {
        // Make room for the "read more" label and drop trailing blanks and dots before it
        stringBuilder.append(
            text.subSequence(0, lastCharIndex.intValue)
                .dropLast(readMore.length)
                .trimEnd { it.isWhitespace() || it == '.' }
        )
        // Example: the second line ends at 80 and readMore has 12 characters. That keeps 68
        // characters, trims trailing spaces and dots, then appends readMore. If the offset is
        // shorter than readMore, nothing of the text remains.
        stringBuilder.append(readMore)
    } else {
        stringBuilder.append(text)
        // Once expanded, the whole text is shown with readLess after it, and clicking again
        // collapses it.
        stringBuilder.append(readLess)
    }

    Text(
        text = stringBuilder.toAnnotatedString(),
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        softWrap = softWrap,
        maxLines = if (isExpanded.value) Int.MAX_VALUE else 2,
        onTextLayout = { textLayoutResult ->
            // A text that fits in two lines has nothing to cut: it stays as it is.
            if (!isClickable.value && !isExpanded.value && textLayoutResult.didOverflowHeight && textLayoutResult.lineCount > 1) {
                isClickable.value = true
                // getLineEnd(1) gives the end offset of the second line, since line indices start
                // at zero.
                lastCharIndex.intValue =
                    textLayoutResult.getLineEnd(1)
            }
        },
        style = style,
        modifier = modifier
            .clickable(
                enabled = isClickable.value,
                onClick = { isExpanded.value = !isExpanded.value },
            )
            .animateContentSize()
    )
}
