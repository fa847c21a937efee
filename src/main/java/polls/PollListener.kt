package polls

import app.host.TimeConstants
import app.polls.PollResultMapper
import app.polls2.PollItem2
import app.repository.PollDataSource
import app.tracking.TrackingController
import com.google.firebase.database.FirebaseDatabase
import com.pridato.tv2.domain.entities.polls.PollEntity

/**
 * What a poll card asks of the screen that shows it (PollsViewModel): where the votes and results
 * are kept, who is voting, where taps on links, quizzes and log-in prompts go. The cards were
 * written against several names for these (pollRepository(), database(), getAccessToken(),
 * getEventTracker(), vote(...), ...); those forms are given here over the screen's own members.
 */
interface PollListener {
    /** The live results (Realtime Database, `prod/polls/aggregated/{pollId}`). */
    val database: FirebaseDatabase

    /** The polls in Firestore, where votes are read and written. */
    val pollRepository: PollDataSource

    /** Refresh interval of the cards. */
    val timersConfig: TimeConstants

    val tv2snowplow: TrackingController

    /** Whether QUIZ polls are shown as running (join card) or as finished (results card). */
    val quizStatus: QuizStatus

    /** Turns a live-results map into a PollResultEntity. */
    val viewCache: PollResultMapper

    /** This device's id; votes are kept per device when no user is logged in. */
    val userId: String

    /** The logged-in user's name, empty when logged out. */
    val userName: String

    /** The device's sign-in token for polls. */
    val sessionToken: String

    /** A link in a poll text was tapped. */
    fun onUrlClicked(url: String)

    /**
     * Asks the user to log in when the poll needs it; true when the prompt was shown (the user is
     * logged out), false when the user is logged in.
     */
    fun handleUnauthorized(): Boolean

    /** "Join" on a quiz card. */
    fun onQuizClicked(poll: PollEntity, item: PollItem2)

    /** The logged-in user's id, or null when logged out. */
    fun userId(): String?

    /** The logged-in user's access token, or null when logged out. */
    fun getAccessToken(): String?

    /** Section and language reported with each poll shown. */
    val section: String?
        get() = "polls"

    val language: String?
        get() = java.util.Locale.getDefault().language

    val isLoggedOut: Boolean
        get() = userId().isNullOrEmpty()

    fun pollRepository(): PollDataSource = pollRepository

    fun database(): FirebaseDatabase = database

    fun deviceId(): String = userId

    fun config(): TimeConstants = timersConfig

    fun analytics(): PollEventTracker = PollEventTracker(tv2snowplow)

    fun getEventTracker(): PollEventTracker = analytics()

    fun tracker(): PollEventTracker = analytics()

    fun vote(poll: PollEntity, item: PollItem2) = onQuizClicked(poll, item)

    fun onUrlChanged(url: String) = onUrlClicked(url)

    fun onSuggestClicked(url: String) = onUrlClicked(url)
}
