package app.parentalcontrol.model

/** The parental-control screen's state: the effect to show (null = nothing yet). */
data class ParentalControlViewState(val effect: ParentalControlEffect? = null)
