/*
 * Draws a horizontally scrolling row in which each text entry becomes a filter chip and each
 * separator becomes a small dot. ChipGroup marks a chip as selected when its position equals
 * selectedIndex, and reports a tap only as that position; the caller owns the selection and passes
 * the new index back in. The same list state drives both the row and the centring effect, so a
 * state passed in by the caller also sees those scrolls.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FilterChip
import androidx.compose.material.LocalContentColor
import androidx.compose.material.SelectableChipColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import allera.animateScrollAndCentralizeItem

@Composable
fun ChipGroup(
    values: List<ChipItem>,
    selectedIndex: Int,
    modifier: Modifier,
    listState: LazyListState = rememberLazyListState(),
    enabled: Boolean = true,
    colors: SelectableChipColors,
    onSelect: (Int) -> Unit
) {
    LazyRow(
        modifier = modifier,
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // Positions count separators too, so for [A, Separator, B] the chip B sits at index 2, and
        // selectedIndex 2 marks it.
        itemsIndexed(values) { index, item ->
            when (item) {
                ChipItem.Separator -> {
                    ColorDot(colors)
                }

                is ChipItem.TextItem -> {
                    // The chip never changes its own selected look; it appears selected only after
                    // the caller updates selectedIndex.
                    FilterChipItem(item, colors, index == selectedIndex, enabled) { onSelect(index) }
                }
            }
        }
    }

    // Scrolls the row so that the selected chip is centred
    LaunchedEffect(selectedIndex) {
        // Keyed on selectedIndex, so a new scroll starts on each change and any scroll still
        // running for an earlier index is cancelled.
        listState.animateScrollAndCentralizeItem(selectedIndex)
    }
}

@Composable
fun ColorDot(colors: SelectableChipColors) {
    Box(
        modifier = Modifier
            .size(8.dp)
            .background(colors.backgroundColor(true, false).value, RoundedCornerShape(50))
    )
}

@Composable
fun FilterChipItem(
    item: ChipItem.TextItem,
    colors: SelectableChipColors,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    FilterChip(
        enabled = enabled,
        colors = colors,
        onClick = onClick,
        selected = selected,
        content = {
            item.drawableStart?.let {
                // The start icon is optional and is tinted with the content colour in effect
                // inside the chip.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(
                        LocalContentColor.current
                    ),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                )
            }
            Text(
                fontFamily = FontFamily(Font(2131296296)),
                text = item.value,
                fontSize = 12.sp
            )
        }
    )
}
