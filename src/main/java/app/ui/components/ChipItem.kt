/*
 * Models the two kinds of chip-row entries: a text chip with an optional start drawable, and a
 * stateless separator.
 */
package app.ui.components

import androidx.annotation.DrawableRes

sealed class ChipItem {
    data class TextItem(val value: String, @DrawableRes val drawableStart: Int?) : ChipItem() {
        override fun toString(): String = "Text(value=$value, drawableStart=$drawableStart)"
    }
    data object Separator : ChipItem()
}
