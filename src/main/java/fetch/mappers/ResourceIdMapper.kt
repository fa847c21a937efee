/*
 * Turns an Int resource id into an android.resource URI under the context's own package name. It
 * returns null when the context's resources do not know the id.
 */
package fetch.mappers

import android.content.ContentResolver
import android.content.res.Resources.NotFoundException
import android.net.Uri
import androidx.core.net.toUri
import request.Options

internal class ResourceIdMapper : Mapper<Int, Uri> {

    override fun map(data: Int, options: Options): Uri? {
        val packageContext = options.context
        return try {
            if (packageContext.resources.getResourceEntryName(data) != null) {
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageContext.packageName}/$data".toUri()
            } else {
                null
            }
        } catch (e: NotFoundException) {
            null
        }
    }
}
