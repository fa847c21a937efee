package app.main

import app.logging.a_2
import l6.e

object SessionErrorLogger : e<Throwable> {
    override fun accept(e: Throwable) {
        // Only logs. A throwable with a null message logs the text "null".
        a_2.a.a("MainViewModel.addSubscriberForSession ${e.message}")
    }
}
