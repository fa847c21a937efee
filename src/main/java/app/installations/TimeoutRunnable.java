/*
 * Runnable that picks one of three actions on an untyped target, using an integer kind fixed at
 * construction. Kind 0 calls FirebaseInstallations.d and kind 1 calls DefaultTimeBar.b. Any other
 * kind treats the target as a p_2 holder and moves it from UNKNOWN to OFFLINE with a message.
 */
package app.installations;

import androidx.media3.ui.DefaultTimeBar;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.remote.p_2;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Locale;

public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind is not range-checked, so every value other than 0 and 1 takes the default branch, and
     * target must have the matching type or the cast throws ClassCastException.
     */
    public TimeoutRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which action is run on the target
        switch (kind) {
            case 0:
                FirebaseInstallations.d((FirebaseInstallations) target);
                break;

            case 1:
                DefaultTimeBar.b((DefaultTimeBar) target);
                break;

            default:
                p_2 stateHolder = (p_2) target;
                // Field c is cleared first; the assertion then requires field a to still be
                // UNKNOWN, otherwise hardAssert fails before anything else changes.
                stateHolder.c = null;
                Assert.hardAssert(
                        stateHolder.a == OnlineState.UNKNOWN,
                        "Timer should be canceled if we transitioned to a different state."
                );
                Locale locale = Locale.ENGLISH;
                String msg = "Backend didn't respond within 10 seconds\n";
                // The message goes to a before the state is switched to OFFLINE, so that order is
                // kept.
                stateHolder.a(msg);
                stateHolder.b(OnlineState.OFFLINE);
                break;
        }
    }
}
