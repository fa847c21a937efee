/*
 * Holds two WebViews for a layout whose root view is itself a WebView; it is built only through
 * its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and rightWebView are both WebView, so swapped arguments compile; getRoot returns
 * rootView.
 */
public final class WebViewPairBinding implements ViewBinding {
    @NonNull
    public final WebView rootView;
    @NonNull
    public final WebView rightWebView;

    /**
     * The first argument becomes the root, so callers must pass the root WebView first.
     */
    public WebViewPairBinding(@NonNull WebView rootView,
                               @NonNull WebView rightWebView) {
        this.rootView = rootView;
        this.rightWebView = rightWebView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
