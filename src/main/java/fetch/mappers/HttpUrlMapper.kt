/*
 * Maps an OkHttp HttpUrl to its string form via toString.
 */
package fetch.mappers

import okhttp3.HttpUrl
import request.Options

class HttpUrlMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options) = data.toString()
}
