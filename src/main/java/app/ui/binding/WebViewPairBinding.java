package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and leftWebView are both WebView, so swapped arguments compile; getRoot returns
 * rootView.
 */
public final class WebViewPairBinding implements ViewBinding {
    @NonNull
    public final WebView rootView;
    @NonNull
    public final WebView leftWebView;

    public WebViewPairBinding(@NonNull WebView rootView,
                               @NonNull WebView leftWebView) {
        this.rootView = rootView;
        this.leftWebView = leftWebView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
