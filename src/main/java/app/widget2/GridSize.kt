package app.widget2

/**
 * Grid dimensions as column and row counts, read by WidgetGrid.
 */
data class GridSize(
    val columns: Int,
    val rows: Int,
)
