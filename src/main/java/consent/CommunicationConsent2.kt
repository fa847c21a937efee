package consent

/** Whether a user may take part in a quiz: only a logged-in user (one with a name) may. */
object CommunicationConsent2 {
    fun canEnter(userName: String?): Boolean = !userName.isNullOrBlank()
}
