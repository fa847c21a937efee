/*
 * A callback contract with two methods, each receiving a URL string.
 */
package app.velvelia

interface VelveLiaScriptCallback {
    fun onUrlChanged(url: String)
    fun onUrlError(url: String)
}
