/*
 * Renders a sponsored entry as a row, with a weighted details column at the start and
 * caller-supplied content at the end, both aligned to the bottom. SponsorItem passes the entity
 * and font size to SponsorDetails. SponsorDetails stacks an optional sponsor logo, the title, an
 * expandable subtitle and an optional occurrence time, and skips each nullable part when it is
 * absent. SponsorLogo asks Glide to load the logo URL into a BitmapTarget that holds a remembered
 * painter state. It draws the white logo badge only once that state is non-null.
 */
package lorvolix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pridato.tv2.R
import app.util.BitmapTarget
import app.lorvolix.LorvoLixEntity
import app.ui.components.ExpandableText
import com.bumptech.glide.Glide

@Composable
fun SponsorItem(
    modifier: Modifier,
    content: @Composable () -> Unit = {},
    fontSize: TextUnit,
    entity: LorvoLixEntity,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // weight(1f) gives the details all the width left after the trailing content is measured,
        // so that content keeps its own size; the 16 dp end padding keeps the two apart.
        SponsorDetails(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            fontSize = fontSize,
            entity = entity,
        )
        // Defaults to an empty lambda, in which case the details fill the whole row.
        content()
    }
}

@Composable
internal fun SponsorDetails(
    modifier: Modifier,
    fontSize: TextUnit,
    entity: LorvoLixEntity,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Emitted only when sponsorImageUrl is non-null, so entries without a sponsor begin
        // directly with the title.
        entity.sponsorImageUrl?.let {
            Box(modifier = Modifier.align(Alignment.Start)) {
                SponsorLogo(sponsorLogoUrl = it)
            }
        }
        // A null title becomes an empty string, so this Text still takes its slot and its 4 dp
        // spacing in the column.
        Text(
            text = entity.title.orEmpty(),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.montserrat)),
            lineHeight = 19.sp,
            overflow = TextOverflow.Ellipsis,
        )
        // The collapsed suffix begins with an ellipsis and the expanded suffix with a single
        // space; in both, only the localized link words are underlined.
        entity.subtitle?.let { subtitle ->
            ExpandableText(
                text = subtitle,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.montserrat)),
                lineHeight = 19.sp,
                readMore = buildAnnotatedString {
                    append("... ")
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(stringResource(id = R.string.read_more))
                    }
                },
                readLess = buildAnnotatedString {
                    append(" ")
                    withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(stringResource(R.string.read_less))
                    }
                },
            )
        }

        entity.occurrenceTime?.let {
            DateText(
                modifier = Modifier.padding(top = 4.dp),
                dateTime = it,
            )
        }
    }
}

@Composable
fun SponsorLogo(sponsorLogoUrl: String) {
    // Remembered so the painter survives recomposition; starting at null keeps the badge hidden
    // until a bitmap is supplied.
    val sponsorIcon = remember { mutableStateOf<Painter?>(null) }
    val context = LocalContext.current

    // The state holder is handed to BitmapTarget, which is the only path in this function by which
    // sponsorIcon can become non-null.
    Glide.with(context)
        .asBitmap()
        .load(sponsorLogoUrl)
        .into(
            BitmapTarget(
                placeholder = null,
                imageState = sponsorIcon,
            ),
        )
    // Height is fixed at 54 dp while width follows the content; only the end corners are rounded,
    // and the start padding (16 dp) is twice the end padding (8 dp).
    sponsorIcon.value?.let { painter ->
        Column(
            modifier = Modifier
                .height(54.dp)
                .wrapContentWidth()
                .clip(
                    RoundedCornerShape(
                        topEnd = 8.dp,
                        bottomEnd = 8.dp,
                    ),
                )
                .background(
                    color = Color.White,
                )
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.by),
                color = Color(0xFF100118),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 14.sp,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The logo is held to 20 dp high and centred horizontally in the badge, below the "by"
            // label.
            Image(
                painter = painter,
                contentDescription = "Sponsor logo",
                modifier = Modifier
                    .height(20.dp)
                    .align(
                        alignment = Alignment.CenterHorizontally,
                    ),
                alignment = Alignment.Center,
            )
        }
    }
}
