package fetch.mappers

import android.net.Uri
import request.Options

class StringUriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri {
        // Uri.parse does not validate its input, so this never returns null.
        return Uri.parse(data)
    }
}
