package appcontext;

import android.content.Context;

/**
 * Holds the Application context for the hand-written components (the role of Hilt's
 * ApplicationContextModule, whose context is not public).
 */
public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
