package app.polls

/**
 * A poll card that can hold a vote back while the user logs in; [resumePendingVote] runs once the
 * log-in is over (the card sends or drops the held vote).
 */
interface PollListener {
    fun resumePendingVote()
}
