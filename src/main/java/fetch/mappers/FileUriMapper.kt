/*
 * Turns a file-scheme or scheme-less URI with an absolute path into a File, after ruling out asset
 * URIs. With no scheme, the whole URI string is used as the path.
 */
package fetch.mappers

import android.net.Uri
import java.io.File
import request.Options
import util.isAssetUri

class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        if (data.isAssetUri()) return null

        val scheme = data.scheme
        if (scheme != null && scheme != "file") return null
        if (!data.path.orEmpty().startsWith('/') || data.pathSegments.lastOrNull() == null) return null

        return if (data.scheme == "file") data.path?.let { File(it) }
            else File(data.toString())
    }
}
