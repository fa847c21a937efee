package cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import u.k_2

class UriKeyFactory : CacheKeyFactory2<Any> {
    override fun key(value: Any, signature: k_2): String {
        // Non-Uri values throw ClassCastException. Only android.resource URIs get a night-mode
        // suffix; other schemes key on the plain string.
        val uri = value as Uri
        return when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> uri.toString().getSignature(signature)
            else -> uri.toString()
        }
    }
}

// Resource URIs depend on the night mode, so it becomes part of the key
private fun String.getSignature(signature: k_2): String {
    val configuration = signature.a.resources.configuration
    // In night mode the masked value is UI_MODE_NIGHT_YES (32), giving "<uri>-32"; in day mode it
    // gives "<uri>-16".
    return "$this-${(configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)}"
}
