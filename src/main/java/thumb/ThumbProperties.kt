package thumb

/**
 * A drag thumb's looks: its diameter in px, its colour and how far it may grow beyond its size
 * (0: not at all).
 */
data class ThumbProperties(val diameter: Float, val color: Int, val growFactor: Double = 0.0)
