package event

/** A reload the user asked for (pull to refresh, or a second tap on the live tab). */
object RefreshEvent
