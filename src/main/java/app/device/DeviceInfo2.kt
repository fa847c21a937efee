/*
 * Gathers device identity and form-factor facts from Build constants, system services and
 * resources. Every property but androidId is computed at construction in declaration order, so
 * derived ones such as sanitizedName, deviceType and deviceClass must stay below the properties
 * they read. androidId is read from secure settings on first access.
 */
package app.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.pridato.tv2.R

class DeviceInfo2(val context: Context) {

    val manufacturer: String = Build.MANUFACTURER

    val model: String = Build.MODEL

    val releaseVersion: String = Build.VERSION.RELEASE

    val brand: String? = Build.BRAND

    /**
     * Skips repeating the maker when the model already contains it, so manufacturer "xyz" with
     * model "t5" gives "Xyz t5".
     */
    val sanitizedName: String =
            (if (model.contains(manufacturer)) model
            else "$manufacturer $model").capitalize()


    val androidId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


    private val displaySize = Point()



    val isAutomotive: Boolean =
        context.packageManager.hasSystemFeature("android.hardware.type.automotive")


    val isTv: Boolean =
            (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                    .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    val isTablet: Boolean =
            context.resources.getBoolean(R.bool.isTablet)

    val deviceType: String =
            when {
                isTv -> "Android TV"
                isAutomotive -> "Android Automotive"
                else -> "Android"
            }


    /**
     * Uses the real size, including system decorations, with the longer side first, so a display
     * of 1080 by 1920 gives "1920x1080" in either orientation.
     */
    val screenSize: String =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.run {
                        val display = Point()
                        getRealSize(display)
                        val greaterSide = maxOf(display.x,display.y)
                        val lesserSide = minOf(display.x,display.y)
                        "${greaterSide}x${lesserSide}"
                    }

    /**
     * The order of checks sets priority, so a TV whose isTablet resource is true is still classed
     * "TV".
     */
    val deviceClass: String =
            when {
                isTv -> "TV"
                isAutomotive -> "Automotive"
                isTablet -> "Tablet"
                else -> "Mobile"
            }



}
