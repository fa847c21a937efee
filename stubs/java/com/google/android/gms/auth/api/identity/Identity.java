// Stand-in for Google Play services Identity (play-services-auth is not served): hands out the
// password-saving client, which declines every request (there is no device password store here).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static CredentialSavingClient getCredentialSavingClient(Activity activity) {
        return new CredentialSavingClient();
    }
}
