/*
 * Stand-in for Android Browser Helper's TwaLauncher (com.google.androidbrowserhelper:androidbrowserhelper,
 * which the registry doesn't serve here). The Auth0 SDK's CustomTabsController makes one for every
 * browser log-in and log-out, and launches through it only when the page is to open as a Trusted
 * Web Activity, which this app never asks for; then the page opens as a Custom Tab, the fallback
 * the SDK passes.
 */
package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;
import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

public class TwaLauncher {

    /** How a page opens when no browser can show it as a Trusted Web Activity. */
    public interface FallbackStrategy {
        void launch(Context context, TrustedWebActivityIntentBuilder builder, Runnable completionCallback);
    }

    /** Opens the page in a Custom Tab. */
    public static final FallbackStrategy CCT_FALLBACK_STRATEGY = (context, builder, completionCallback) -> {
        builder.buildCustomTabsIntent().launchUrl(context, builder.getUri());
        if (completionCallback != null) completionCallback.run();
    };

    private final Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    public void launch(TrustedWebActivityIntentBuilder builder, CustomTabsCallback callback,
            SplashScreenStrategy splashScreenStrategy, Runnable completionCallback, FallbackStrategy fallbackStrategy) {
        fallbackStrategy.launch(context, builder, completionCallback);
    }

    public void destroy() {
    }
}
