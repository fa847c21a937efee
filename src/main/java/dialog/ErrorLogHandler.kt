package dialog

/**
 * Fetch errors are only logged; this handler shows no message and retries nothing.
 */
internal object ErrorLogHandler : l6.e<Throwable> {
    override fun accept(throwable: Throwable) {
        ja.a_2.a.d("fetchInAppMessages onError ${throwable.message}")
    }
}
