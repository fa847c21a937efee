/*
 * Rewrites an android.resource URI that names a resource by type and entry into one that names it
 * by numeric id, looked up in the target package's Resources. URIs with another scheme, a blank
 * authority or not exactly two path segments give null.
 */
package fetch.mappers

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import request.Options

class AndroidResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        // Check if the scheme is android.resource
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return null
        }
        val authority = data.authority
        if (authority == null || authority.isBlank() || data.pathSegments.size != 2) {
            return null
        }

        val packageName = data.authority?.toString().orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(packageName)

        // Check for "android.resource://[package]/[type]/[entry]" format of Android resource URIs.
        val relativePath = data.pathSegments
        val id = resources.getIdentifier(relativePath[1], relativePath[0], packageName)
        return if (id != 0) {
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
        } else {
            error("Invalid android.resource URI: $data")
        }
    }
}
