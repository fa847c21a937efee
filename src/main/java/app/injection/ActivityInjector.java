/*
 * Lets an activity component inject a SportModalWebActivity; ActivityContextListener calls it.
 */
package app.injection;

import com.pridato.tv2.ui.modal.SportModalWebActivity;

/**
 * Per-activity injection entrypoint.
 */
public interface ActivityInjector {
    void injectActivity(SportModalWebActivity activity);
}
