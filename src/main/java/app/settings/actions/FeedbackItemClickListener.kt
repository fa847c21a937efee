package app.settings.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.config.RemoteConfigKey
import app.feedback.FeedbackItem
import app.feedback.FeedbackItemType
import app.logging.Timber
import com.pridato.tv2.ui.settings.SettingsFragment

/**
 * A tap on a row of the settings feedback list: the bug report writes an e-mail, the survey opens
 * the remote-config survey page in a browser.
 */
internal class FeedbackItemClickListener(private val fragment: SettingsFragment) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        val feedback = item as? FeedbackItem ?: return
        when (feedback.type) {
            FeedbackItemType.REPORT_BUGS -> fragment.sendEmailFeedback()
            FeedbackItemType.USER_SURVEY -> {
                val url = fragment.viewModel.remoteConfigRepository.getString(RemoteConfigKey.REELS_FEEDBACK_SURVEY_URL)
                if (url.isEmpty()) return
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Timber.d("No app can open the survey page")
                }
            }
        }
    }
}
