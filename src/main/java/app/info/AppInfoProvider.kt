package app.info

import android.content.Context
import java.util.Locale

/**
 * The app's name and version as installed, and the user's current locale (BCP 47 tag).
 */
class AppInfoProvider(private val context: Context) {

    val appName: String
        get() = context.applicationInfo.loadLabel(context.packageManager).toString()

    val appVersion: String
        get() = runCatching {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        }.getOrNull() ?: ""

    val locale: String
        get() = Locale.getDefault().toLanguageTag()
}
