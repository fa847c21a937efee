/*
 * Marks a component scope; it only extends the drawable callback contract.
 */
package app.factory3

import app.drawable.DrawableCallback

interface ComponentScope : DrawableCallback {
}
