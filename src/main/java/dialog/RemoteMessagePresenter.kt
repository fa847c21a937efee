/*
 * Chooses and shows at most one remote message dialog per screen change. onScreenChanged filters
 * the cached list by screen tag, minimum version and already-shown ids. It picks one message by
 * locale language and preloads its image with Glide, whose listener then calls showMessage. With
 * no list cached yet, it subscribes to the feed and remembers the page, so MessagesResponseHandler
 * can replay the call once the list arrives. showMessage records each shown id in preferences,
 * which keeps that message from being picked again.
 */
package dialog

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import app.notifications.ValueHolder
import app.host.ImageLoadListener
import app.prefs.AppPreferences
import app.data.api.ReelProvider
import version.Version
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

/**
 * Parsed as the app version that each message's minVersion is compared against.
 */
private const val REMOTE_CONTENT__MAX_VERSION = "7.14.0"

class RemoteMessagePresenter(
    val appContainer: ValueHolder,
    preferences: AppPreferences,
    private val context: Context
) {

    private val preferences: AppPreferences = preferences

    var subscription: Disposable? = null
    /**
     * Null until the feed delivers; while null, onScreenChanged subscribes instead of filtering.
     */
    var messages: List<RemoteMessageDialogEntity>? = null

    /**
     * Screen waiting for the message list; MessagesResponseHandler replays it, and each
     * onScreenChanged call clears it first.
     */
    var lastRegisteredPage: LastRegisteredPage? = null
    private var currentScreenName: String? = null

    fun showMessage(entity: RemoteMessageDialogEntity, fragmentManager: FragmentManager) {
        // Nothing is shown or recorded once the manager has saved its state, since showing a
        // fragment then throws.
        if (!fragmentManager.isStateSaved) {
            RemoteMessageDialogFragment().apply {
                arguments = bundleOf(
                    "ARGS_ENTITY_KEY" to entity
                )
            }.show(fragmentManager, null)

            // onScreenChanged skips any message whose id is found in displayedPopupsIds.
            val favouriteIds = ArrayList(preferences.displayedPopupsIds)
            favouriteIds.add(entity.id)
            preferences.updateDisplayedPopupsIds(favouriteIds)
        }
    }

    fun onScreenChanged(fragmentManager: FragmentManager, screenName: String) {

        lastRegisteredPage = null

        messages.apply {
            if (this != null) {

                // Consecutive calls for the same screen name stop here, so a screen does not
                // trigger another preload until a different screen is seen.
                if (currentScreenName == screenName) {
                    return
                }
                currentScreenName = screenName

                val list = ArrayList<RemoteMessageDialogEntity>()

                this?.forEach { message ->

                    if (message.screenTag == screenName) {

                        // Skip messages that require a newer app version than the current one
                        val skip = if (message.minVersion.isNotEmpty()) {
                            // Example: with components 7,14,0 here and 7,15 required, index 0 ties
                            // and index 1 compares 14 to 15, giving a negative result.
                            val currentVersion = Version.VersionParser.parse(REMOTE_CONTENT__MAX_VERSION)
                            val messageVersion = Version.VersionParser.parse(message.minVersion)
                            val max = Math.max(currentVersion.size, messageVersion.size)
                            var result = 0
                            // Positions past the end of either version count as 0, so 7.14 equals
                            // 7.14.0; the first differing position decides the result.
                            for (index in 0..max) {
                                val current = if (index < currentVersion.size) currentVersion[index] else 0
                                val required = if (index < messageVersion.size) messageVersion[index] else 0
                                result = current.compareTo(required)
                                if (result != 0) {
                                    break
                                }
                            }
                            // Negative means this build is older than the required version, so the
                            // message is skipped.
                            result < 0
                        } else false

                        // Messages whose id is already in displayedPopupsIds are excluded.
                        if (!skip && preferences.displayedPopupsIds.none { it == message.id }) {
                            list.add(message)
                        }
                    }
                }

                // Preference order: a message in the device language, else one tagged "no", else
                // the first remaining candidate.
                val language = Locale.getDefault().language
                val selectedMessage = list.firstOrNull { it.language == language } ?:
                list.firstOrNull { it.language == "no" } ?:
                list.firstOrNull()

                // A destroyed manager gets no preload, since no dialog could be shown on it.
                if (selectedMessage != null && !fragmentManager.isDestroyed) {

                    // Both listener actions call showMessage, so the dialog appears after the
                    // preload whichever action the listener runs.
                    Glide.with(context).load(selectedMessage.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(
                            ImageLoadListener(
                                ShowMessageFallbackAction(
                                    this@RemoteMessagePresenter,
                                    selectedMessage,
                                    fragmentManager
                                ),
                                ShowMessageAction(this@RemoteMessagePresenter, selectedMessage, fragmentManager)
                            )
                        ).preload()
                }
            } else {
                // Remembered so the handler can rerun this call once the list arrives; an earlier
                // feed subscription is disposed first, so only one handler updates messages.
                lastRegisteredPage = LastRegisteredPage(screenName, fragmentManager)
                subscription?.apply { dispose() }
                // The container value must be a ReelProvider, or this cast throws.
                val feed = (appContainer.value as ReelProvider).feed
                val observer = feed.subscribe(
                    MessagesResponseHandler<List<RemoteMessageDialogEntity>>(this@RemoteMessagePresenter),
                    ErrorLogHandler
                )
                subscription = observer
            }
        }
    }

    /**
     * Screen name and fragment manager saved while the message list is still loading.
     */
    data class LastRegisteredPage(val screenName: String, val fragmentManager: FragmentManager)
}
