/*
 * Decides whether a URI should leave the web view for another app, and launches it. Own-domain
 * links go to the package named in openExternal, Facebook links go to an installed Facebook
 * package or a store page, and Twitter links go to the Twitter app or its store page. Every match
 * is a case-sensitive substring test, through TokenRegistrar.contains, on the whole URI string, so
 * a keyword in the path or query counts as well. openExternal checks own domain first, then
 * Facebook, then Twitter, and does nothing for a URI matching none of them.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.data.api.AppConfig
import com.pridato.tv2.data.repository.RemoteConfigRepositoryImpl

/**
 * Utility class der håndterer links der skal åbnes i eksterne apps (egen app, Twitter, Facebook).
 */
public class ExternalLinkHandler (public val context: Context, remoteConfig: RemoteConfigRepositoryImpl) {
    public val remoteConfig: AppConfig
    
    public val ownAppFallbackUri: Lazy<Any?>
    
    /**
     * Tjekker om et Uri er et link der skal åbnes i en ekstern app
     */
    public fun shouldHandle(uri: Uri): Boolean {
        return this.isOwnDomain(uri) || 
        (if (isTwitterUri(uri)) 
            (!isTwitterUri(uri) 
                || 
                !TokenRegistrar.contains(uri, "toString(...)", "oauth",  false))
        else
            (TokenRegistrar.contains(uri, "toString(...)", "facebook.com",  false) 
                || TokenRegistrar.contains(uri, "toString(...)", "fb:",  false)
            ) && ((!TokenRegistrar.contains(uri, "toString(...)", "facebook.com",  false)) || !TokenRegistrar.contains(uri, "toString(...)", "oauth",  false)))
    }
    
    public fun isOwnDomain(uri: Uri): Boolean {
        val region: String = remoteConfig.region
        val baseUrl: String = remoteConfig.baseUrl
        val host: String? = uri.host
        if (host != null && host.length != 0) {
            if (baseUrl.contains(host, false)) {
                // The trailing slash is removed first, so a URI ending in "/" with nothing after
                // it counts as the root page and passes at once.
                val path = uri.path?.removeSuffix("/") ?: ""
                // The country list is split on commas without trimming, so an entry written with a
                // leading space must appear with that space in the path.
                val countries: List<String> = remoteConfig.country.split(",")
                
                if (path.length == 0) {
                    return true
                }
                
                // A country code matches anywhere in the path, case-sensitive, not only as the
                // first segment.
                if (countries.any { path.contains(it, false) }) {
                    return true
                }
            }
        }
        
        // This is also reached when the host check fails, so any URI whose full text contains
        // region is treated as own domain.
        return TokenRegistrar.contains(uri, "toString(...)", region,  false)
    }
    
    /**
     * Åbner et eksternt link i den relevante app
     * - Twitter: Fallback til Play Store hvis appen ikke er installeret
     * - Facebook: Fallback til Play Store for fb:-links hvis ingen Facebook-app er installeret
     */
    public fun openExternal(uri: Uri) {
        if (this.isOwnDomain(uri)) {
            launchOrFallback(uri, "no.tv2.sumo", ownAppFallbackUri.value as String)
            
        } else if (TokenRegistrar.contains(
                uri,
                "toString(...)",
                "facebook.com",
                false
            ) || TokenRegistrar.contains(
                uri,
                "toString(...)",
                "fb:",
                false
            )
        ) {
            // Packages are tried in list order. The first one whose getPackageInfo succeeds yields
            // a VIEW intent for the URI with no package set, so the system still chooses the
            // handling app.
            val facebookPackages: List<String> = listOf("com.facebook.katana", "com.facebook.orca", "com.facebook.lite", "com.facebook.android")
            
            var intent: Intent;
            
        intent = facebookPackages.firstNotNullOfOrNull({
              packageName -> 
                try {
                    context.packageManager.getPackageInfo(
                      /* packageName = */ packageName,
                      /* flags = */ 0
                      )
                      Intent("android.intent.action.VIEW", uri)
                    } catch (e: Exception) {
                       // Any exception from the lookup, not only NameNotFoundException, counts as
                       // the package being absent.
                       null
                    }
                    
                })
                ?: if (TokenRegistrar.contains(
                        uri,
                        "toString(...)",
                        "fb:",
                        false
                    )
                    ) {
                        Intent.parseUri(
                            /* uri = */ "https://play.google.com/store/apps/details?id=com.facebook.katana",
                            /* flags = */ 0
                        )
                    } else {
                        Intent("android.intent.action.VIEW", uri)
                    }
            
            // NEW_TASK is required because context may not be an Activity, and starting an
            // activity from a non-activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            
        } else if (isTwitterUri(uri)) {
            launchOrFallback(
                uri = uri,
                packageName = "com.twitter.android",
                fallbackUri = "https://play.google.com/store/apps/details?id=com.twitter.android"
            )
        }
    }
    
    /**
     * getPackageInfo serves only as an installed check. When it throws NameNotFoundException,
     * fallbackUri is parsed and launched instead. Other exceptions, such as a failure from
     * startActivity or parseUri, propagate to the caller.
     */
    public fun launchOrFallback(uri: Uri, packageName: String, fallbackUri: String) {
        try {
            context.packageManager.getPackageInfo(
                /* packageName = */ packageName,
                /* flags = */ 0
            )
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            
        } catch (e: PackageManager.NameNotFoundException) {
            val intent = Intent.parseUri(/* uri = */ fallbackUri, /* flags = */ 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    
    init {
        this.remoteConfig = remoteConfig;
        // Computed once, on first access, from remoteConfig.secondaryColor via
        // DelegatingAction kind 0; openExternal casts the result to String.
        this.ownAppFallbackUri = lazy(DelegatingAction(this, 0))
    }
    
    public companion object {
        @JvmStatic
        public fun isTwitterUri(uri: Uri): Boolean {
            return TokenRegistrar.contains(uri, "toString(...)", "twitter.com",  false) 
                || 
            TokenRegistrar
                .contains(uri, "toString(...)", "twitter:", false
                )
        }
    }
}
