/*
 * Shows a web view's fullscreen video by adding the view that WebView hands over to the activity's
 * decor view, then restores the previous state afterwards. onShowCustomView saves the system UI
 * visibility, the requested orientation and the callback before changing anything.
 * onHideCustomView removes the view, restores both saved values and then notifies WebView through
 * the callback. context must be an Activity whose decor view is a FrameLayout, or the casts throw.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.navigation2.ChromeClient

public class FullscreenVideoChromeClient (public val context: Context) : ChromeClient() {
    public var originalOrientation: Int = 0
    
    public var originalSystemUiVisibility: Int = 0
    
    public var customViewCallback: WebChromeClient.CustomViewCallback? = null
    
    public var customView: View? = null
    
    public fun getActivity(): Activity {
        return context as Activity
    }
    
    /**
     * Returns a 1×1 bitmap as the poster in place of WebView's default.
     */
    public override fun getDefaultVideoPoster(): Bitmap {
        val result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
        return result
    }
    
    public override fun onHideCustomView() {
        this.getActivity().window?.decorView
        val decorView = this.getActivity().window?.decorView
        (decorView as FrameLayout).removeView(this.customView)
        customView = null
        this.getActivity().window?.decorView?.setSystemUiVisibility(this.originalSystemUiVisibility)
        this.getActivity().requestedOrientation = this.originalOrientation
        // The callback is notified only after the orientation and UI flags are restored. It is
        // then cleared, so a repeated hide does not notify it again.
        this.customViewCallback?.onCustomViewHidden()
        this.customViewCallback = null
    }
    
    public override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A show request while a view is already up hides the current one instead. The new view
        // and callback are not kept.
        if (this.customView != null) {
            this.onHideCustomView()
            
        } else {
            this.customView = view
            val decorView = this.getActivity().window?.decorView
            // The current values are saved before the flags change, so that onHideCustomView can
            // put them back.
            this.originalSystemUiVisibility = decorView?.systemUiVisibility ?: 0
            this.originalOrientation = this.getActivity().requestedOrientation
            this.customViewCallback = callback
            val decorView2 = this.getActivity().window?.decorView;
            (decorView2 as FrameLayout).addView(
              this.customView, FrameLayout.LayoutParams(-1, -1)
            )
            // immersive sticky fullscreen: hides status and navigation bars
            this.getActivity().window?.decorView?.setSystemUiVisibility(3846)
        }
    }
}
