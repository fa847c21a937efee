// Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served). Resolves in-process:
// an intent whose data is a dynamic link carrying a "link" query parameter yields that deep link;
// any other intent yields null, as for an app opened without a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical()) {
            return Tasks.forResult(null);
        }
        String link = data.getQueryParameter("link");
        if (link == null || link.isEmpty()) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link)));
    }
}
