package castuiimpl

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import castui.ExpandedControlsBehavior
import castui.ExpandedControlsSettings

/**
 * Applies [settings] to the expanded controller: the up button of its action bar and the
 * keep-screen-on flag of its window.
 */
class DefaultExpandedControlsBehavior : ExpandedControlsBehavior {
    var settings: ExpandedControlsSettings = ExpandedControlsSettings()

    override fun attach(activity: AppCompatActivity) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(settings.showUpButton)
        if (settings.keepScreenOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
