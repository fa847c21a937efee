package orientation

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lets the screen turn with the device while [fragment] shows (the goal show plays full screen in
 * landscape). When the fragment goes away the activity gets back the orientation its manifest
 * declares, unless the fragment goes only because the activity is rebuilt for a rotation.
 */
class OrientationChangeResolver(private val fragment: Fragment) {

    private var watching = false

    fun resolveOrientation() {
        val activity = fragment.activity ?: return
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        if (watching) return
        watching = true
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (activity.isChangingConfigurations) return
                activity.requestedOrientation = activity.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation
            }
        })
    }
}
