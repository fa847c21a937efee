/*
 * Builds the client identity strings once, in the constructor, from the package info, the
 * SdkEventBus settings and DeviceInfo2, and serves them through the ClientInfo getters. The one
 * value not fixed at construction is the UUID returned by getClientSecret, which is read or
 * created in SharedPreferences on first use. Both names follow buildName's pattern: a base name,
 * then the device type, then an optional device name.
 */
package app.sdk

import android.content.Context
import android.os.Build
import app.config.SdkEventBus
import app.device.DeviceInfo2
import app.profile.state.ClientInfo
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.regex.Pattern

class DeviceInfoProvider(
    context: Context,
    configArgs: SdkEventBus,
    deviceInfo: DeviceInfo2
) : ClientInfo {

    /**
     * The first access with nothing stored saves a random UUID under the key UUID, and later
     * instances read it back. apply() writes in the background while the value is already in
     * memory.
     */
    private val uuid: String by lazy {
        val prefs = context.getSharedPreferences("UUID-store", Context.MODE_PRIVATE)
        var uuid = prefs.getString("UUID", null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            prefs.edit().putString("UUID", uuid).apply()
        }
        uuid
    }

    private val appVersionName: String
    private val fullVersion: String
    private val versionCode: Long
    private val fullName: String
    private val shortName: String
    private val userAgent: String
    private val platformLabel: String

    companion object {
        /**
         * With base Base, platform phone and an empty device name the result is "Base phone";
         * device name Kitchen gives "Base phone Kitchen".
         */
        fun buildName(baseName: String, platform: String, deviceName: String): String {
            return if (deviceName.isNotEmpty()) {
                "$baseName $platform $deviceName"
            } else {
                "$baseName $platform"
            }
        }
    }

    init {
        val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        appVersionName = pkgInfo.versionName
        // longVersionCode exists from API 28; older releases fall back to the int versionCode,
        // widened to Long.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pkgInfo.longVersionCode
        } else {
            pkgInfo.versionCode.toLong()
        }

        // For versionName 1.2.0 and code 45 this is 1.2.0+45.
        fullVersion = "$appVersionName+$versionCode"
        val baseName = configArgs.baseName
        val type = deviceInfo.deviceClass
        val deviceName = configArgs.deviceName
        val name = if (deviceName.isNotEmpty()) {
            "$baseName Android $type $deviceName v$appVersionName"
        } else {
            "$baseName Android $type v${appVersionName}"
        }

        fullName = buildName(baseName, deviceInfo.deviceType, deviceName)
        val shortName_ = configArgs.shortName
        shortName = buildName(shortName_, deviceInfo.deviceType, deviceName)

        val regex = Pattern.compile("-.*")
        val appVersionLabel = regex.matcher(appVersionName).replaceAll("")
        val packageName: String = pkgInfo.packageName
        platformLabel = "${shortName_} ${deviceInfo.deviceType}"

        try {
            // An UnsupportedEncodingException here is logged through ja.a_2.a rather than thrown,
            // so construction continues.
            URLEncoder.encode(name, StandardCharsets.UTF_8.name())
        } catch (exception: UnsupportedEncodingException) {
            val logger = ja.a_2.a
            logger.m("DeviceInfo")
            logger.e(exception)
        }

        val httpAgent = System.getProperty("http.agent") ?: "Unknown"
        // With no http.agent property, shortName "Base tablet" and fullVersion 1.2.0+45, this
        // gives "Unknown Base tablet 1.2.0+45".
        userAgent = "$httpAgent $shortName $fullVersion"
    }

    override fun getAppVersion() = fullName

    override fun getClientId() = platformLabel

    override fun getClientSecret() = uuid

    override fun getDeviceId() = shortName

    override fun getLocale() = appVersionName

    override fun getTimestamp() = versionCode

    override fun getUserAgent() = userAgent
}
