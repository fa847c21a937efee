/*
 * Composition local that carries the current widget size in cells.
 */
package app.widget

import androidx.compose.runtime.compositionLocalOf

/**
 * Any reader outside ProvideCellSize gets a default of one cell by one cell.
 */
val LocalCellSize = compositionLocalOf { CellSize(1, 1) }
