package app.favourites.ui

import app.logging.a_2

class CompetitionsErrorLogger : l6.e<Throwable> {
    override fun accept(throwable: Throwable) {
        a_2.a.f(throwable, "Competitions search failed")
    }
    companion object {

        /**
         * Shared instance; the logger holds no state, so one suffices.
         */
        val INSTANCE = CompetitionsErrorLogger()

    }
}
