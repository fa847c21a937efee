// Stand-in for Play services' password-saving client (play-services-auth is not served): a plain
// client that declines, so the caller goes on as if the user chose not to save the password.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CredentialSavingClient {
    CredentialSavingClient() {
    }

    public Task<SavePasswordResult> savePassword(SavePasswordRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "No password store")));
    }
}
