package chat

/**
 * Which chat channels the app leaves out of what it shows and counts (the more menu's chat
 * badge). The code names no source for the list, so it is what the builder hands in; none by
 * default.
 */
class ChatRepository(private val excludedChannels: Set<String> = emptySet()) {

    fun excludedChannelIds(): Set<String> = excludedChannels
}
