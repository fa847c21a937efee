// Stand-in for Play's in-app updates entry point (app-update's own AppUpdateManagerFactory binds to
// the Play Store app's update service, which a Robolectric host has not). It hands out the
// library's FakeAppUpdateManager, Play's in-process form of the update flow, which answers "no
// update" until setUpdateAvailable offers one; the rest of app-update is the served library.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class AppUpdateManagerFactory {
    private static Integer availableVersionCode;
    private static FakeAppUpdateManager latest;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        latest = new FakeAppUpdateManager(context);
        if (availableVersionCode != null) {
            latest.setUpdateAvailable(availableVersionCode);
        }
        return latest;
    }

    /** The store offers this version code (null: no update) to the managers created from now on. */
    public static synchronized void setUpdateAvailable(Integer versionCode) {
        availableVersionCode = versionCode;
    }

    /** The manager created last, to follow the flow the app started on it. */
    public static synchronized FakeAppUpdateManager latest() {
        return latest;
    }
}
