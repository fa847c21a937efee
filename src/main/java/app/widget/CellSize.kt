/*
 * Holds a widget's size as whole cell counts across and down.
 */
package app.widget

data class CellSize(val width: Int, val height: Int)
