/*
 * When invoked, builds a FavouriteAction from the repository, poll id, device uuid, option id and
 * 0, then passes it to the repository's removeDevice.
 */
package app.notifications

internal class PollSubscribeAction(
    private val owner: PollRepository,
    private val deviceUuid: String,
    private val topicId: String?,
    private val pollId: String,
    private val pollOptionId: String?
) : () -> Unit {
    override fun invoke() {
        val favouriteAction = FavouriteAction(
            (owner),
            pollId,
            deviceUuid,
            pollOptionId,
            0
        )
        owner.removeDevice(deviceUuid, topicId, favouriteAction)
    }
}
